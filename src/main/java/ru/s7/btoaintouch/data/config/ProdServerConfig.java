/*
 * Server configuration whose environment name comes from the prod string resource, read once in
 * the constructor. Language, API name and key are not declared here, so ApiConfig supplies them.
 */
package ru.s7.btoaintouch.data.config;

import android.content.Context;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.R;

public final class ProdServerConfig extends ApiConfig implements ServerConfig {

    @NotNull
    private String environmentName;

    @NotNull
    @Override
    public
    String getEnvironmentName() {
       return environmentName;
    }

    public
    ProdServerConfig( @SuppressWarnings("NullableProblems") @NotNull Context context,
                      @NotNull Locale locale) {
       super(context, locale);
       environmentName = context.getString(R.string.prod);
    }
}
