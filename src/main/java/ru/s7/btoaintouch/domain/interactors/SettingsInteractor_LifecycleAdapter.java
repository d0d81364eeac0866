/*
 * Routes lifecycle events to SettingsInteractor: ON_START calls checkAuth, every other event is
 * ignored, and the onAny pass returns at once. A non-null MethodCallsLogger must approve the call
 * by name, which lets it block a second checkAuth in one dispatch.
 */
package ru.s7.btoaintouch.domain.interactors;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class SettingsInteractor_LifecycleAdapter implements GeneratedAdapter {
    final SettingsInteractor interactor;

    SettingsInteractor_LifecycleAdapter(final SettingsInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void callMethods(final LifecycleOwner owner, final Lifecycle.Event event,
                            final boolean onAny, final MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("checkAuth", 1)) {
                interactor.checkAuth();
            }
        }
    }
}
