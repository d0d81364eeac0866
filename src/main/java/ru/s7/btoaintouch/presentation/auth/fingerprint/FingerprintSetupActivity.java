/*
 * Hosts the fingerprint setup screen. It opens the Koin scope and obtains
 * FingerprintSetupViewModel. It then forwards clicks on the back, turn-off and turn-on views to
 * the view model as FingerprintSetupEvent singletons, and shows or hides the back button as the
 * state's visibility flag changes. Views are looked up through a per-activity id cache.
 */
package ru.s7.btoaintouch.presentation.auth.fingerprint;

import android.graphics.PointF;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import com.jakewharton.rxbinding2.internal.VoidToUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import org.koin.core.parameter.ParameterListKt;
import org.koin.android.ext.android.ComponentCallbacksExtKt;
import org.koin.android.viewmodel.ext.android.LifecycleOwnerExtKt;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.auth.FingerprintContract;
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class FingerprintSetupActivity
        extends BaseActivity<FingerprintContract.IFingerprintSetupViewModel, FingerprintSetupState> {

    private final int layoutId = R.layout.activity_fingerprint;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void initViews() {
        // The view model reads the scope named FINGERPRINT_SCOPE while it is being constructed, so
        // the scope must be opened here before the view model is requested on the next line.
        ComponentCallbacksExtKt.getKoin(this).getOrCreateScope("FINGERPRINT_SCOPE");
        setViewModel((FingerprintSetupViewModel) LifecycleOwnerExtKt.getViewModelByClass(this, Reflection.getOrCreateKotlinClass(FingerprintSetupViewModel.class), null, null, null, ParameterListKt.emptyParameterDefinition()));
    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();

        // Clicks pass through throttleClicks and then become the BackClicked event on the view
        // model's events stream, where the back button ends up calling turnOff just like the
        // turn-off link.
        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedViewById(R.id.imb_toolbar_back)).map(VoidToUnit.INSTANCE))
                .subscribe(u -> getViewModel().getEvents().onNext(FingerprintSetupEvent.BackClicked.INSTANCE));

        ((SimpleDraweeView) findCachedViewById(R.id.sdv)).getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0.5f));

        // Turn-off and turn-on clicks follow the same path, and the view model maps them to
        // turnOff and turnOn.
        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedViewById(R.id.tv_turn_off)).map(VoidToUnit.INSTANCE))
                .subscribe(u -> getViewModel().getEvents().onNext(FingerprintSetupEvent.TurnOffClicked.INSTANCE));

        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedViewById(R.id.b_turn_on)).map(VoidToUnit.INSTANCE))
                .subscribe(u -> getViewModel().getEvents().onNext(FingerprintSetupEvent.TurnOnClicked.INSTANCE));
    }

    @Override
    protected void renderState(FingerprintSetupState state) {
        super.renderState(state);

        // The view model only ever sets true or false here, so unboxing the value never
        // meets null.
        observeLiveData(state.getBackButtonVisible(), visible -> {
            if (visible) {
                ViewExtensionsKt.show(findCachedViewById(R.id.imb_toolbar_back));
            } else {
                ViewExtensionsKt.hide(findCachedViewById(R.id.imb_toolbar_back));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Maps a view id to its view and is created on the first lookup, so findViewById runs at most
     * once for each id that resolves.
     */
    private HashMap viewCache;

    @Override
    public View findCachedViewById(int viewId) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(viewId);
        // A null result is cached too, but get then returns null again, so an id with no view is
        // looked up afresh on every call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

}
