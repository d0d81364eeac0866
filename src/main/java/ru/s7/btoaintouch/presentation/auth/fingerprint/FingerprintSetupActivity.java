package ru.s7.btoaintouch.presentation.auth.fingerprint;

import android.graphics.PointF;
import android.view.View;

import b.b.d.Consumer;

import c.Unit;
import c.e.b.Reflection;

import com.a.a.a.VoidToUnit;
import com.a.a.b.RxView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import org.koin.a.c.ParameterListKt;
import org.koin.android.a.a.ComponentCallbacksExtKt;
import org.koin.android.c.a.a.LifecycleOwnerExtKt;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.ResourceIds;
import ru.s7.btoaintouch.domain.contracts.auth.IFingerprintSetupContract;
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

/**
 * Fingerprint setup screen. Every button only forwards a singleton event to the view model, and
 * the back button's visibility follows FingerprintSetupState.
 */
public final class FingerprintSetupActivity
        extends BaseActivity<IFingerprintSetupContract.IFingerprintSetupViewModel, FingerprintSetupState> {

    private final int layoutId = R.layout.activity_fingerprint;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void initViews() {
        // This scope name must stay equal to the one FingerprintSetupViewModel reads,
        // "FINGERPRINT_SCOPE".
        ComponentCallbacksExtKt.a(this).a("FINGERPRINT_SCOPE");
        // The view model is set here; the click handlers and renderState below reach it through
        // getViewModel().
        setViewModel(LifecycleOwnerExtKt.a(this, Reflection.a(FingerprintSetupViewModel.class), null, null, null, ParameterListKt.a()));
    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();

        // Each back click becomes the singleton BackClicked, which the view model handles exactly
        // like TurnOffClicked.
        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedViewById(ResourceIds.Id.imb_toolbar_back)).map(VoidToUnit.INSTANCE))
                .a((Consumer<Unit>) u -> getViewModel().getEvents().a_(FingerprintSetupEvent.BackClicked.INSTANCE));

        ((SimpleDraweeView) findCachedViewById(ResourceIds.Id.sdv)).getHierarchy().a(new PointF(0.5f, 0.5f));

        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedViewById(ResourceIds.Id.tv_turn_off)).map(VoidToUnit.INSTANCE))
                .a((Consumer<Unit>) u -> getViewModel().getEvents().a_(FingerprintSetupEvent.TurnOffClicked.INSTANCE));

        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedViewById(ResourceIds.Id.b_turn_on)).map(VoidToUnit.INSTANCE))
                .a((Consumer<Unit>) u -> getViewModel().getEvents().a_(FingerprintSetupEvent.TurnOnClicked.INSTANCE));
    }

    @Override
    protected void renderState(FingerprintSetupState state) {
        super.renderState(state);

        // The view model only ever sets true or false here, so the Boolean cast never unboxes
        // null.
        observeLiveData(state.getBackButtonVisible(), visible -> {
            if ((Boolean) visible) {
                ViewExtensionsKt.show(findCachedViewById(ResourceIds.Id.imb_toolbar_back));
            } else {
                ViewExtensionsKt.hide(findCachedViewById(ResourceIds.Id.imb_toolbar_back));
            }
            return Unit.INSTANCE;
        });
    }

    private HashMap viewCache4;

    @Override
    public View findCachedViewById(int viewId) {
        if (viewCache4 == null) viewCache4 = new HashMap();
        View view = (View) viewCache4.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache4.put(viewId, view);
        }
        return view;
    }

}
