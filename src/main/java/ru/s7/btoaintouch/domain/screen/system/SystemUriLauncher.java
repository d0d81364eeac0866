/*
 * Opens a URI by wrapping it in an ACTION_VIEW intent. When at least one installed activity can
 * handle that intent, it navigates to a SystemViewScreen holding it; otherwise it navigates to the
 * retry dialog. Both outcomes go through the injected navigator.
 */
package ru.s7.btoaintouch.domain.screen.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import me.aartikov.alligator.Navigator;

import ru.s7.btoaintouch.domain.screen.dialog.RetryDialogScreen;

/**
 * Системный лаунчер ссылок.
 */
public final class SystemUriLauncher implements UriLauncher {

    private final Context context;

    private final Navigator navigator;

    /**
     * Создать экземпляр {@link SystemUriLauncher}.
     *
     * @param context контекст
     * @param navigator навигатор экранов
     */
    public SystemUriLauncher(Context context, Navigator navigator) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(navigator, "navigator");
        this.context = context;
        this.navigator = navigator;
    }

    /**
     * Queries the package manager with flags 0; an empty list means no activity on the device
     * would open the intent.
     */
    private boolean canResolve(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryIntentActivities(intent, 0);
        return receivers.size() > 0;
    }

    @Override
    public void openUri(Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Grants the receiving activity read access to the URI, which matters for content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Checking first means the navigator is only given an intent that some activity resolves.
        if (canResolve(context, intent)) {
            navigator.goForward(new SystemViewScreen(intent));
        } else {
            navigator.goForward(RetryDialogScreen.INSTANCE);
        }
    }
}
