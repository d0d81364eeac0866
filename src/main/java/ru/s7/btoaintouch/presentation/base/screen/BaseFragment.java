/*
 * Base fragment that mirrors BaseActivity. It inflates getLayoutId into the container. Once the
 * view exists it runs initViews, binds the view model to the fragment lifecycle, calls onViewReady
 * and tracks a screen view. The current state is rendered once in onActivityCreated, and later
 * updates arrive through observeLiveData tied to the view lifecycle. Views looked up by id are
 * cached until onDestroyView clears them.
 */
package ru.s7.btoaintouch.presentation.base.screen;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class BaseFragment<IViewModel extends ViewModelContract<State, ?, ?>, State extends BaseState>
        extends Fragment {


    /**
     * Resolved from Koin at the first screen-view tracking and reused after that.
     */
    private final Lazy analyticsServiceLazy = LazyKt.lazy(new FragmentAnalyticsServiceProvider(this, "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
    private final AnalyticsService getAnalyticsService() {
        return (AnalyticsService) analyticsServiceLazy.getValue();
    }


    @Nullable
    private Integer titleResId;

    protected Integer getTitleResId() {
        return titleResId;
    }

    protected final <T> void observeLiveData(@NotNull LiveData<T> liveData, @NonNull Function1<? super T, Unit> func) {
        // Scoped to the view's lifecycle, so observers stop at onDestroyView and a recreated view
        // gets no duplicate observers. getViewLifecycleOwner throws if it is called before the
        // view exists.
        LiveDataKt.observeNonNull(liveData, getViewLifecycleOwner(), func);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void onViewReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    protected abstract void renderState(@NotNull State state);


    private void bindViewModelToLifecycle() {
        getViewModel().bindLifecycle(getLifecycle());
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // viewModel must be set before this point, since the field is only assigned through
        // setViewModel.
        bindViewModelToLifecycle();
        onViewReady();
        trackScreenView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views prepared by initViews exist when the first state
        // is rendered.
        renderState(getViewModel().getState());
    }

    private void trackScreenView() {
        // Called from onViewCreated, so a view is tracked once per view creation rather than on
        // each resume as in the activity.
        getAnalyticsService().trackScreen(getActivity(), getTitleResId());
    }

    /**
     * Clears the cached views. Called from onDestroyView().
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @NotNull
    protected IViewModel viewModel;

    @NotNull
    protected final IViewModel getViewModel() {
        return viewModel;
    }

    protected final void setViewModel(@NotNull IViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private HashMap viewCache;

    public View findCachedViewById(int viewId) {
        if (viewCache == null) viewCache = new HashMap();

        View cache = (View) viewCache.get(viewId);

        if (cache == null) {
            View view = getView();
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            if (view == null) {
                return null;
            }
            cache = view.findViewById(viewId);
            viewCache.put(viewId, cache);
        }
        return cache;
    }

}
