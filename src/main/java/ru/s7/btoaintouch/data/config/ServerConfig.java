package ru.s7.btoaintouch.data.config;

import org.jetbrains.annotations.NotNull;

/**
 * URLs and display name of one server environment. ProdServerConfig reads the name from a string
 * resource.
 */
public
interface ServerConfig {

    @NotNull
    String getBaseUrl();
    @NotNull
    String getPolicyUrl();
    @NotNull
    String getCdnUrl();
    @NotNull
    String getEnvironmentName();

}
