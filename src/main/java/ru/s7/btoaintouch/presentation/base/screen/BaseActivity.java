/*
 * Base activity that ties a screen to its view model, navigation and analytics, with three
 * collaborators resolved lazily from Koin on first use. onCreate runs initViews, binds the view
 * model to the activity lifecycle, sets the content view and renders the current state once. Later
 * updates arrive through observeLiveData. Navigation is bound from onResumeFragments until
 * onPause, and each onResume tracks a screen view.
 */
package ru.s7.btoaintouch.presentation.base.screen;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import me.aartikov.alligator.NavigationContext;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.Screen;
import me.aartikov.alligator.ScreenResolver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.util.LiveDataKt;

import java.util.HashMap;

public abstract class BaseActivity<IViewModel extends ViewModelContract<State, ?, ?>, State extends BaseState> extends AppCompatActivity {


    /**
     * Lazy defers the Koin lookup until getScreenResolver is first called, then returns that same
     * instance. The provider gets an empty name, a null scope and empty parameters.
     */
    private final Lazy screenResolverLazy = LazyKt.lazy(new ScreenResolverProvider(this, "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
    private final ScreenResolver getScreenResolver() {
        return (ScreenResolver) screenResolverLazy.getValue();
    }
    
    private final Lazy navigationContextBinderLazy = LazyKt.lazy(new NavigationContextBinderProvider(this, "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
    private final NavigationContextBinder getNavigationContextBinder() {
        return (NavigationContextBinder) navigationContextBinderLazy.getValue();
    }
    
    private final Lazy analyticsServiceLazy = LazyKt.lazy(new AnalyticsServiceProvider(this, "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
    private final AnalyticsService getAnalyticsService() {
        return (AnalyticsService) analyticsServiceLazy.getValue();
    }


    /**
     * This class never assigns it, so subclasses supply a title by overriding getTitleResId.
     * Otherwise trackScreen receives null.
     */
    @Nullable
    private Integer titleResId;

    protected Integer getTitleResId() {
        return titleResId;
    }

    /**
     * The observer gets every emitted value and is removed when this activity is destroyed.
     */
    protected final <T> void observeLiveData(@NotNull LiveData<T> liveData, @NotNull Observer<T> observer) {
        liveData.observe(this, observer);
    }

    /**
     * This Kotlin-lambda variant goes through observeNonNull, scoped to this activity.
     */
    protected final <T> void observeLiveData(@NotNull LiveData<T> liveData, @NotNull Function1<? super T, Unit> func) {
        LiveDataKt.observeNonNull(liveData, this, func);
    }

    protected abstract int getLayoutId();

    protected void inflateContentView() {
        setContentView(getLayoutId());
    }

    protected abstract void initViews();

    public void showProgress() {
    }

    public void hideProgress() {
    }

    protected void renderState(@NotNull State state) {
    }


    private void bindViewModelToLifecycle() {
        getViewModel().bindLifecycle(getLifecycle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // setViewModel must have been called before this point, because the field starts null and
        // bindLifecycle would be called on it.
        bindViewModelToLifecycle();

        inflateContentView();

        // Renders the view model's current state once, so the screen shows it before any observed
        // update arrives.
        renderState(getViewModel().getState());
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The binder holds this activity's navigation context only between here and onPause, while
        // the activity is in the foreground.
        getNavigationContextBinder().bind(createNavigationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        getNavigationContextBinder().unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView();
    }

    private void trackScreenView() {
        // Passes this activity together with the title id, which may be null.
        getAnalyticsService().trackScreen(this, getTitleResId());
    }

    protected IViewModel viewModel;

    @NotNull
    protected final IViewModel getViewModel() {
        return viewModel;
    }

    protected final void setViewModel(@NotNull IViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NotNull
    protected final Screen getScreen() {
        return getScreenResolver().getScreen(this);
    }

    @NotNull
    protected NavigationContext createNavigationContext() {
        // Navigation errors from this context are reported to NavigationErrorLogger.
        return new NavigationContext.Builder(this)
                .navigationErrorListener(NavigationErrorLogger.INSTANCE)
                .build();
    }


    /**
     * Created on the first lookup. Keys are boxed view ids and values are the views found for
     * them.
     */
    private HashMap viewCache;

    public View findCachedViewById(int viewId) {
        if (viewCache == null) viewCache = new HashMap();

        View cache = (View) viewCache.get(viewId);

        // A miss or a cached null triggers findViewById again, so ids absent from the layout are
        // searched on every call.
        if (cache == null) {
            cache = findViewById(viewId);
            viewCache.put(viewId, cache);
        }
        return cache;
    }

}
