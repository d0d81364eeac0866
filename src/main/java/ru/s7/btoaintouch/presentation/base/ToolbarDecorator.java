/*
 * Drives a toolbar that switches between a title row and a search row. attach binds the toolbar's
 * child views, wires click streams for the search, back and close buttons, and subscribes to text
 * changes that TextChangeListener forwards to the search listener. Opening and closing run
 * circular reveal animations and set searchActive only when they end. The ON_DESTROY callback
 * clears all subscriptions from one composite along with the view references, while searchActive,
 * query and cursor stay, so a later attach restores the same mode, text and caret.
 */
package ru.s7.btoaintouch.presentation.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.VoidToUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.presentation.base.screen.MessageListener;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class ToolbarDecorator implements IToolbarDecorator {
    /**
     * Holds the click and text subscriptions made by attach so onDestroy can drop them all at
     * once.
     */
    private final CompositeDisposable disposables;
    private MessageListener searchListener;
    private Toolbar toolbar;
    private EditText searchInput;
    private ImageButton closeButton;
    private ImageButton searchButton;
    private ImageButton backButton;
    private LinearLayout searchLayout;
    private LinearLayout titleLayout;
    /**
     * False until an open animation finishes and again after a close animation finishes; bindViews
     * reads it to choose which row is visible.
     */
    private boolean searchActive;
    /**
     * Last text and caret reported by TextChangeListener; initSearchField writes them back into
     * the input on attach.
     */
    private String query;
    private int cursor;

    public ToolbarDecorator() {
        this.disposables = new CompositeDisposable();
    }

    /**
     * Null before attach and after onDestroy; TextChangeListener checks it before forwarding text.
     */
    public final MessageListener getSearchListener() {
        return this.searchListener;
    }

    /**
     * Read by TextChangeListener to show or hide the button; null when the view is absent or the
     * decorator is destroyed.
     */
    public final ImageButton getCloseButton() {
        return this.closeButton;
    }

    /**
     * Each lookup gives null if the toolbar lacks that id, and every later use null-checks the
     * field. Visibility here follows searchActive without animating, so a toolbar attached after
     * recreation comes back in search mode if search was open.
     */
    private final void bindViews(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.searchInput = toolbar.findViewById(R.id.et_toolbar_search);
        this.closeButton = toolbar.findViewById(R.id.imb_toolbar_close);
        this.searchButton = toolbar.findViewById(R.id.imb_toolbar_search);
        this.backButton = toolbar.findViewById(R.id.imb_toolbar_back);
        this.titleLayout = toolbar.findViewById(R.id.ll_toolbar_title);
        this.searchLayout = toolbar.findViewById(R.id.ll_toolbar_search);
        if(this.isSearchActive()){
            LinearLayout title;if((title = this.titleLayout) != null) {
                ViewExtensionsKt.hide(title);
            }
            LinearLayout search ;if((search = this.searchLayout) != null) {
                ViewExtensionsKt.show(search);
            }
        }
        else{
            LinearLayout title ;if((title = this.titleLayout) != null){
                ViewExtensionsKt.show(title);
            }
            LinearLayout search;if((search = this.searchLayout) != null) {
                ViewExtensionsKt.hide(search);
            }
        }
    }

    /**
     * Text goes in before setSelection so the restored caret falls inside the restored text; for a
     * saved query "abc" with cursor 2 the caret returns between b and c.
     */
    private final void initSearchField(String hint) {
        final EditText input;
        if((input = this.searchInput) != null){
            input.setText(this.query);
            input.setSelection(this.cursor);

            input.setHint(hint);
            InitialValueObservable<CharSequence> textChanges = RxTextView.textChanges(input);
            Intrinsics.checkExpressionValueIsNotNull(textChanges, "RxTextView.textChanges(this)");
            // The subscription comes after the restore, and skipInitialValue drops the current
            // text that textChanges emits on subscribe, so attaching does not resend the saved
            // query to the listener.
            this.disposables.add(textChanges.skipInitialValue().map(ToStringMapper.INSTANCE).subscribe(new TextChangeListener(input, this, hint)));
        }
    }

    /**
     * Every click stream goes through throttleClicks and into disposables, so it is dropped with
     * the rest on destroy.
     */
    private final void bindClicks() {
        ImageButton button;
        if((button = this.searchButton) != null){
            Observable clicks = RxView.clicks(button).map(VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
            this.disposables.add(ViewExtensionsKt.throttleClicks(clicks).subscribe(new Consumer<Unit>() {
                @Override
                public final void accept(Unit it) {
                    ToolbarDecorator.this.animateOpen();
                }
            }));
        }

        // Back leaves search mode; the text is cleared before the row collapses, so any typed
        // query is replaced by an empty one through the text subscription.
        if((button = this.backButton) != null){
            Observable clicks = RxView.clicks(button).map(VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
            this.disposables.add(ViewExtensionsKt.throttleClicks(clicks).subscribe(new Consumer<Unit>() {
                @Override
                public final void accept(Unit it) {
                    ToolbarDecorator.this.clearText();
                    ToolbarDecorator.this.closeSearch();
                }
            }));
        }
        // Close only empties the field; the search row stays open.
        if((button = this.closeButton) != null){
            Observable clicks = RxView.clicks(button).map(VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
            this.disposables.add(ViewExtensionsKt.throttleClicks(clicks).subscribe(new Consumer<Unit>() {
                @Override
                public final void accept(Unit it) {
                    ToolbarDecorator.this.clearText();
                }
            }));
        }
    }

    // Круговое раскрытие поля поиска от правого края тулбара
    private final void animateOpen() {
        Toolbar bar;
        if((bar = this.toolbar) != null) {
            // The reveal is centred on the toolbar's right edge at half its bottom coordinate and
            // grows to the toolbar's diagonal to cover the whole bar: for a 1080 by 168 bar at the
            // top, centerY is 168 / 2 = 84 and the radius is hypot(1080, 168), about 1093.
            int centerX = bar.getRight();
            int bottom = bar.getBottom();
            int centerY = bottom / 2;
            int width = bar.getWidth();
            int height = bar.getHeight();
            double diagonal = Math.hypot(width, height);
            float radius = (float) diagonal;
            Animator animator = ViewAnimationUtils.createCircularReveal(this.searchLayout, centerX, centerY, 0.0F, radius);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LinearLayout title;if((title = ToolbarDecorator.this.titleLayout) != null) {
                        ViewExtensionsKt.hide(title);
                    }
                    EditText input;if((input = ToolbarDecorator.this.searchInput) != null) {
                        ViewExtensionsKt.showKeyboard(input);
                    }
                    ToolbarDecorator.this.setSearchActive(true);
                }
            });
            // The search row is made visible before start so the reveal has something to show; the
            // title is hidden and searchActive set only in onAnimationEnd, so isSearchActive stays
            // false while the animation runs.
            LinearLayout search ;
            if((search = this.searchLayout) != null) {
                ViewExtensionsKt.show(search);
            }

            animator.start();
        }
    }

    /**
     * Registering lets the lifecycle call onDestroy on ON_DESTROY; without it the subscriptions
     * and view references are kept.
     */
    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        lifecycle.addObserver(this);
    }

    @Override
    public void attach(MessageListener searchListener, Toolbar toolbar, String hint) {
        Intrinsics.checkParameterIsNotNull(searchListener, "searchListener");
        Intrinsics.checkParameterIsNotNull(toolbar, "toolbar");
        Intrinsics.checkParameterIsNotNull(hint, "hint");

        this.searchListener=searchListener;
        this.bindViews(toolbar);
        this.bindClicks();
        this.initSearchField(hint);
    }

    /**
     * Set from the end of the open and close animations.
     */
    public void setSearchActive(boolean value) {
        this.searchActive=value;
    }

    @Override
    public boolean isSearchActive() {
        return this.searchActive;
    }

    @Override
    public boolean hasText() {
        // False when no input is bound, as before attach or after onDestroy.
        EditText input = this.searchInput;
        if(input != null){
            Editable text = input.getText();
            return text != null && text.length() > 0;
        }
        else{
            return false;
        }
    }

    @Override
    public void clearText() {
        EditText input;
        if((input = this.searchInput) != null) {
            input.setText("");
        }

        // The close button is hidden here directly as well, not only through TextChangeListener.
        ImageButton button;if((button = this.closeButton) != null) {
            ViewExtensionsKt.gone(button);
        }

    }

    // Круговое скрытие поля поиска к левому краю тулбара
    @Override
    public void closeSearch() {
        Toolbar bar;
        if((bar = this.toolbar) != null) {
            // Mirrors animateOpen with the same centerY and diagonal radius, but centred on the
            // left edge and shrinking from the diagonal to zero. The rows, keyboard and
            // searchActive change only at the end, so isSearchActive stays true during the
            // animation.
            int centerX = bar.getLeft();
            int bottom = bar.getBottom();
            int centerY = bottom / 2;
            int width = bar.getWidth();
            int height = bar.getHeight();
            double diagonal = Math.hypot(width, height);
            float radius = (float) diagonal;
            Animator animator = ViewAnimationUtils.createCircularReveal(this.searchLayout, centerX, centerY, radius, 0.0F);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LinearLayout search;if((search = ToolbarDecorator.this.searchLayout) != null) {
                        ViewExtensionsKt.hide(search);
                    }

                    LinearLayout title;if((title = ToolbarDecorator.this.titleLayout) != null) {
                        ViewExtensionsKt.show(title);
                    }

                    EditText searchInput;if((searchInput = ToolbarDecorator.this.searchInput) != null) {
                        ViewExtensionsKt.hideKeyboard(searchInput);
                    }

                    ToolbarDecorator.this.setSearchActive(false);
                }
            });
            animator.start();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // View references are dropped so the toolbar views are not kept after the owner is
        // destroyed; query and cursor are kept for a later attach, whose subscriptions the cleared
        // composite takes again.
        this.disposables.clear();
        this.searchListener = null;
        this.toolbar = null;
        this.searchInput = null;
        this.closeButton = null;
        this.searchButton = null;
        this.backButton = null;
        this.searchLayout = this.titleLayout = null;
    }

    /**
     * setQuery and setCursor are fed by TextChangeListener on every text change, and their values
     * survive onDestroy for the next attach.
     */
    public final void setQuery(String query) {
        this.query=query;
    }

    public final void setCursor(int cursor) {
        this.cursor=cursor;
    }
}
