/*
 * Contract for a lifecycle-aware toolbar search: bindLifecycle registers it, attach binds a
 * toolbar, a listener and a hint, and the other methods read or reset the search state.
 */
package ru.s7.btoaintouch.presentation.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.support.v7.widget.Toolbar;

import ru.s7.btoaintouch.presentation.base.screen.MessageListener;

public interface IToolbarDecorator extends LifecycleObserver {
    public void bindLifecycle(Lifecycle lifecycle);

    public void attach(MessageListener searchListener, Toolbar toolbar, String hint);

    public boolean isSearchActive();

    boolean hasText();

    void clearText();

    void closeSearch();
}
