/*
 * Relays lifecycle events to a ToolbarDecorator, calling only onDestroy and only for ON_DESTROY;
 * every other event does nothing.
 */
package ru.s7.btoaintouch.presentation.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ToolbarDecorator_LifecycleAdapter implements GeneratedAdapter {

    final ToolbarDecorator decorator;

    ToolbarDecorator_LifecycleAdapter(ToolbarDecorator decorator) {
        this.decorator = decorator;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalled, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When hasLastCalled is true it returns without calling; otherwise a logger, when given,
        // must approve the onDestroy call first.
        if (hasLastCalled) {
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                decorator.onDestroy();
            }
        }
    }
}
