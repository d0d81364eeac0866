package ru.s7.btoaintouch.data.config;

import org.jetbrains.annotations.NotNull;

/**
 * Language, client API key and name, and display name of one server environment. ProdServerConfig
 * reads the display name from a string resource.
 */
public
interface ServerConfig {

    @NotNull
    String getLanguage();
    @NotNull
    String getApiName();
    @NotNull
    String getApiKey();
    @NotNull
    String getEnvironmentName();

}
