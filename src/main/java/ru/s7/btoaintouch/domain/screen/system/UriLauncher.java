package ru.s7.btoaintouch.domain.screen.system;

import android.net.Uri;

/**
 * Лаунчер для работы с ссылками.
 */
public interface UriLauncher {

    /**
     * Открыть ссылку.
     *
     * @param uri ссылка
     */
    void openUri(Uri uri);
}
