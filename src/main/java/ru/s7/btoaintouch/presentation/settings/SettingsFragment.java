/*
 * Drives the settings screen: it gets its view model from Koin, observes the seven LiveData
 * holders of SettingsState and shows or hides views to match, and turns clicks and switch changes
 * into SettingsEvent values pushed into the view model's events subject. Views are looked up
 * through findCachedViewById, whose map is emptied in onDestroyView. Each onResume resets two pin
 * flags and sends LoadSettingsEvent. renderState and the pin switch listener share those flags so
 * that the switch flip caused by the first loaded pin state is not sent back. The login holder
 * switches between a signed-in and a signed-out layout, and only the signed-in one wires the
 * switches and the change-pin text.
 */
package ru.s7.btoaintouch.presentation.settings;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.jakewharton.rxbinding2.internal.VoidToUnit;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.ISettingsContract;
import ru.s7.btoaintouch.presentation.base.screen.BaseFragment;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class SettingsFragment extends BaseFragment<ISettingsContract.ViewModel, SettingsState>
        implements ISettingsContract.View {

    private final int layoutId = R.layout.fragment_settings;

    private final Integer titleResId = R.string.analytics_settings_screen_name;

    /**
     * Maps a view id to the view found under getView(). It is created on first lookup and emptied
     * when the view is destroyed, so its entries never outlive the hierarchy they came from.
     */
    private HashMap viewCache;

    /**
     * True from each onResume until the first pin state arrives. While it is true the pin listener
     * never swallows a change, and the first pin update uses it to set swallowingPinChange.
     */
    private boolean waitingForFirstPinState = true;

    /**
     * Set by the first pin update when that update will turn the switch on. The pin listener uses
     * it up on the next change it sees.
     */
    private boolean swallowingPinChange = false;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected Integer getTitleResId() {
        return titleResId;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setupToolbar();
    }

    private void setupToolbar() {
        TextView titleView = (TextView) findCachedViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.settings_toolbar_title));
        TextView actionView = (TextView) findCachedViewById(R.id.tv_toolbar_action);
        actionView.setText(getString(R.string.b_logout));
    }

    public final boolean isWaitingForFirstPinState() {
        return waitingForFirstPinState;
    }

    public final void setWaitingForFirstPinState(final boolean value) {
        waitingForFirstPinState = value;
    }

    public final boolean isSwallowingPinChange() {
        return swallowingPinChange;
    }

    public final void setSwallowingPinChange(final boolean value) {
        swallowingPinChange = value;
    }

    @Override
    protected void initViews() {
        // Creates the named scope if it is absent and otherwise returns the existing one, so the
        // view-model lookup below finds it on every call.
        org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this).getOrCreateScope("SETTINGS_SCOPE");
        Function0 parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
        // Looks up the view model by the SettingsViewModel class with an empty parameter list and
        // stores it cast to the contract type. onResume checks for it still being null.
        setViewModel((ISettingsContract.ViewModel) org.koin.android.viewmodel.ext.android.LifecycleOwnerExtKt.getViewModelByClass(this,
                Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, null, null,
                parameters));
    }

    @Override
    protected void renderState(SettingsState state) {
        // Each holder gets its own observer that casts the value, calls update and returns Unit to
        // fit the Kotlin function type. Boolean values are unboxed in the if tests, so the Boolean
        // holders must not post null.
        observeLiveData(state.getLoading(), new Function1() {
            @Override
            public Object invoke(Object value) {
                update((Boolean) value);
                return Unit.INSTANCE;
            }
            public final void update(Boolean it) {
                if (it) SettingsFragment.this.showProgress(); else SettingsFragment.this.hideProgress();
            }
        });
        // A true value shows the signed-in layout and attaches its handlers again; false shows the
        // signed-out placeholder.
        observeLiveData(state.getLogin(), new Function1() {
            @Override
            public Object invoke(Object value) {
                update((Boolean) value);
                return Unit.INSTANCE;
            }
            public final void update(Boolean it) {
                if (it) showAuthLayout();
                else showUnauthLayout();
            }
        });
        observeLiveData(state.getUsername(), new Function1() {
            @Override
            public Object invoke(Object value) {
                update((String) value);
                return Unit.INSTANCE;
            }
            public final void update(String it) {
                TextView userNameView = (TextView) findCachedViewById(R.id.tv_user_name);
                userNameView.setText(it);
            }
        });
        observeLiveData(state.getFingerprintVisible(), new Function1() {
            @Override
            public Object invoke(Object value) {
                update((Boolean) value);
                return Unit.INSTANCE;
            }
            public final void update(Boolean it) {
                if (it) {
                    Switch fingerprintSwitch = (Switch) findCachedViewById(R.id.sw_fingerprint);
                    ViewExtensionsKt.show(fingerprintSwitch);
                }
                else {
                    Switch fingerprintSwitch = (Switch) findCachedViewById(R.id.sw_fingerprint);
                    ViewExtensionsKt.gone(fingerprintSwitch);
                }
            }
        });
        // setChecked here does not reach the fingerprint handler, which listens to clicks rather
        // than checked changes, so model updates are never echoed back as FingerprintChangedEvent.
        observeLiveData(state.getFingerprintChecked(), new Function1() {
            @Override
            public Object invoke(Object value) {
                update((Boolean) value);
                return Unit.INSTANCE;
            }
            public final void update(Boolean it) {
                Switch fingerprintSwitch = (Switch) findCachedViewById(R.id.sw_fingerprint);
                fingerprintSwitch.setChecked(it);
            }
        });
        // The pin switch, unlike the fingerprint switch, uses an OnCheckedChangeListener, which
        // also fires when setChecked changes the state; the two flags exist for that reason.
        observeLiveData(state.getPinChecked(), new Function1() {
            @Override
            public Object invoke(Object value) {
                update((Boolean) value);
                return Unit.INSTANCE;
            }
            public final void update(Boolean it) {
                // The first pin state after resume is remembered so that the switch change it causes is not reported back
                if (isWaitingForFirstPinState()) {
                    setWaitingForFirstPinState(false);
                    // Kept only when the state turns the switch on. A first state of false, or true
                    // on a switch already checked, changes nothing, so nothing is swallowed for it.
                    setSwallowingPinChange(it && !((Switch) findCachedViewById(R.id.sw_pin)).isChecked());
                }
                Switch pinSwitch = (Switch) findCachedViewById(R.id.sw_pin);
                // Example: after resume with the switch off, a first value of true sets
                // swallowingPinChange. This setChecked(true) then fires the listener, which clears
                // the flag and sends nothing. A later change by the user from on to off is sent as
                // PinChangedEvent(false).
                pinSwitch.setChecked(it);
            }
        });
        observeLiveData(state.getChangePinVisible(), new Function1() {
            @Override
            public Object invoke(Object value) {
                update((Boolean) value);
                return Unit.INSTANCE;
            }
            public final void update(Boolean it) {
                if (it) {
                    TextView changePinView = (TextView) findCachedViewById(R.id.tv_change_pin);
                    ViewExtensionsKt.show(changePinView);
                }
                else {
                    TextView changePinView = (TextView) findCachedViewById(R.id.tv_change_pin);
                    ViewExtensionsKt.gone(changePinView);
                }
            }
        });
    }

    @Override
    public void showProgress() {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.pb);
        ViewExtensionsKt.show(progressBar);
    }

    @Override
    public void hideProgress() {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.pb);
        ViewExtensionsKt.gone(progressBar);
    }

    /**
     * Runs on every true login value. Each run adds new Rx click subscriptions and replaces the
     * pin listener.
     */
    private void showAuthLayout() {
        TextView tv_toolbar_action = (TextView) findCachedViewById(R.id.tv_toolbar_action);
        ViewExtensionsKt.show(tv_toolbar_action);
        TextView logoutAction = (TextView) findCachedViewById(R.id.tv_toolbar_action);
        // Clicks are passed through throttleClicks. A click on the toolbar action sends
        // OpenSecuritySettingsEvent.
        Observable<Unit> logoutClicks = RxView.clicks(logoutAction).map(VoidToUnit.INSTANCE);
        ViewExtensionsKt.throttleClicks(logoutClicks).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                getViewModel().getEvents().onNext(SettingsEvent.OpenSecuritySettingsEvent.INSTANCE);
            }
        });
        ScrollView sv = (ScrollView) findCachedViewById(R.id.sv_auth);
        ViewExtensionsKt.show(sv);
        FrameLayout fl_unauth = (FrameLayout) findCachedViewById(R.id.fl_unauth);
        ViewExtensionsKt.gone(fl_unauth);
        Switch sw_fingerprint = (Switch) findCachedViewById(R.id.sw_fingerprint);
        Observable<Unit> fingerprintClicks = RxView.clicks(sw_fingerprint).map(VoidToUnit.INSTANCE);
        // Not throttled. The switch has already toggled when the click is delivered, so isChecked
        // gives the new state carried by the event.
        fingerprintClicks.subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                io.reactivex.subjects.PublishSubject<SettingsEvent> events = getViewModel().getEvents();
                Switch fingerprintSwitch = (Switch) findCachedViewById(R.id.sw_fingerprint);
                boolean checked = fingerprintSwitch.isChecked();
                events.onNext(new SettingsEvent.FingerprintChangedEvent(checked));
            }
        });
        Switch sw_pin = (Switch) findCachedViewById(R.id.sw_pin);
        // setOnCheckedChangeListener replaces any earlier listener, so only one pin listener is
        // attached at a time.
        sw_pin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                // Swallow the change caused by applying the first pin state
                if (!isWaitingForFirstPinState() && isSwallowingPinChange()) {
                    // Clearing the flag means at most one change is swallowed per resume. Later
                    // changes go to the presenter even though waitingForFirstPinState stays false.
                    setSwallowingPinChange(false);
                    return;
                }
                getViewModel().getEvents().onNext(new SettingsEvent.PinChangedEvent(checked));
            }
        });
        TextView tv_change_pin = (TextView) findCachedViewById(R.id.tv_change_pin);
        Observable<Unit> changePinClicks = RxView.clicks(tv_change_pin).map(VoidToUnit.INSTANCE);
        // A throttled tap on the change-pin text sends ResetSettingsEvent.
        ViewExtensionsKt.throttleClicks(changePinClicks).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                getViewModel().getEvents().onNext(SettingsEvent.ResetSettingsEvent.INSTANCE);
            }
        });
    }

    /**
     * Hides the toolbar action and the signed-in scroll view, then fills the placeholder's image,
     * title, description and version text.
     */
    private void showUnauthLayout() {
        TextView tv_toolbar_action = (TextView) findCachedViewById(R.id.tv_toolbar_action);
        ViewExtensionsKt.gone(tv_toolbar_action);
        ScrollView sv_auth = (ScrollView) findCachedViewById(R.id.sv_auth);
        ViewExtensionsKt.gone(sv_auth);
        FrameLayout fl_unauth = (FrameLayout) findCachedViewById(R.id.fl_unauth);
        ViewExtensionsKt.show(fl_unauth);
        ((ImageView) findCachedViewById(R.id.imv_empty)).setImageResource(R.drawable.ic_settings_unauth);
        TextView emptyTitle = (TextView) findCachedViewById(R.id.tv_empty_title);
        emptyTitle.setText(getString(R.string.settings_unauth_title));
        TextView emptyDescription = (TextView) findCachedViewById(R.id.tv_empty_description);
        emptyDescription.setText(getString(R.string.settings_unauth_description));
        TextView version = (TextView) findCachedViewById(R.id.tv_version);
        // Formats settings_version with a version name and a build number, both passed as strings.
        version.setText(getString(R.string.settings_version, "1.0.12", String.valueOf(20)));
        Button b_login = (Button) findCachedViewById(R.id.b_login);
        Observable<Unit> loginClicks = RxView.clicks(b_login).map(VoidToUnit.INSTANCE);
        // A throttled tap on the login button sends OpenNotificationSettingsEvent.
        ViewExtensionsKt.throttleClicks(loginClicks).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                getViewModel().getEvents().onNext(SettingsEvent.OpenNotificationSettingsEvent.INSTANCE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Finishes the activity and plays the return transition if one is set. Nothing happens
            // when the fragment is detached and getActivity returns null.
            activity.supportFinishAfterTransition();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached from the destroyed hierarchy must not be returned after a new view is
        // created.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are reset before LoadSettingsEvent so that the pin value this load produces
        // counts as the first.
        this.waitingForFirstPinState = true;
        this.swallowingPinChange = false;
        // Stays null until initViews has stored it.
        if (getViewModel() != null) {
            getViewModel().getEvents().onNext(SettingsEvent.LoadSettingsEvent.INSTANCE);
        }
    }

    @Override
    public View findCachedViewById(int id) {
        // Returns null and caches nothing while getView is null. Otherwise the result of
        // findViewById is stored under the id; a stored null reads as a miss, so the view is
        // looked up again on the next call.
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(id);
        View view;
        if((cachedView)==null) {
            view = getView();
            if((view)==null) {
                return null;
            } else {
                cachedView = view.findViewById(id);
                viewCache.put(id, cachedView);
                return cachedView;
            }
        } else {
            return cachedView;
        }
    }
}
