/*
 * Configuration that S7VirtualManagerApp.onCreate loads right after Koin starts.
 */
package ru.s7.btoaintouch.config.app;

public interface IAppConfig {
    void load();
}
