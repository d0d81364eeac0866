/*
 * Shows a paged, searchable list of articles and turns each user action into an ArticlesListEvent
 * pushed onto the view model's events subject. The view model is fetched through Koin in
 * initViews. The toolbar decorator and list adapter are resolved lazily on first use through the
 * two nested providers. onViewReady wires the toolbar, pull-to-refresh, list and default empty
 * view, and renderState attaches one observer per LiveData of ArticlesListViewState to drive
 * progress, the filter icon, the empty view and the list contents. Views are found through
 * findCachedViewById, whose map is emptied when the view is destroyed so that a recreated view is
 * looked up afresh.
 */
package ru.s7.btoaintouch.presentation.articles.list;

import android.arch.paging.PagedList;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Pair;

import java.util.HashMap;
import java.util.List;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesListContract;
import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.IToolbarDecorator;
import ru.s7.btoaintouch.presentation.base.screen.BaseFragment;
import ru.s7.btoaintouch.presentation.base.screen.MessageListener;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class ArticlesListFragment extends BaseFragment<IArticlesListContract.ArticlesListPresenter, ArticlesListViewState>
        implements IArticlesListContract.ArticlesListView {

    // Property references of the lazily injected delegates
    static final kotlin.reflect.KProperty[] delegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ArticlesListFragment.class), "toolbarDecorator",
            "getToolbarDecorator()Lru/s7/btoaintouch/presentation/base/IToolbarDecorator;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ArticlesListFragment.class), "articlesAdapter",
            "getArticlesAdapter()Lru/s7/btoaintouch/presentation/articles/list/ArticlesAdapter;"))};

    /**
     * Maps a view id to the View found under the fragment's root view; it is created on the first
     * lookup and emptied in clearViewCache.
     */
    private HashMap viewCache;

    /**
     * Returned from getLayoutId as the layout inflated for this screen.
     */
    private final int layoutRes = R.layout.fragment_articles_list;

    /**
     * Returned from getTitleResId as a string resource id, kept boxed because the base method
     * returns Integer.
     */
    private final Integer titleRes = R.string.analytics_articles_list_screen_name;

    /**
     * Resolved once, on the first getToolbarDecorator call, by a Koin lookup of IToolbarDecorator
     * under the name ARTICLES_LIST_NAME, and reused afterwards; if the lookup throws, the next
     * call tries again.
     */
    private final kotlin.Lazy toolbarDecoratorLazy = kotlin.LazyKt.lazy(new ToolbarDecoratorProvider(this,
            "ARTICLES_LIST_NAME", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));

    /**
     * Uses the same lazy scheme for the list adapter, so the adapter set on the RecyclerView is
     * the same instance that later receives submitList and notifyDataSetChanged.
     */
    private final kotlin.Lazy articlesAdapterLazy = kotlin.LazyKt.lazy(new ArticlesAdapterProvider(this,
            "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));

    /**
     * Holds the last shared-element list passed to onArticleTransition; it starts as an empty
     * list, so it is never null.
     */
    private List<? extends Pair<? extends View, String>> sharedElements = CollectionsKt.emptyList();

    private final IToolbarDecorator getToolbarDecorator() {
        kotlin.Lazy lazy = this.toolbarDecoratorLazy;
        kotlin.reflect.KProperty property = delegates[0];
        return (IToolbarDecorator) lazy.getValue();
    }

    private final ArticlesAdapter getArticlesAdapter() {
        kotlin.Lazy lazy = this.articlesAdapterLazy;
        kotlin.reflect.KProperty property = delegates[1];
        return (ArticlesAdapter) lazy.getValue();
    }

    /**
     * Binds the decorator to the fragment lifecycle and attaches it to the toolbar with the search
     * hint and this fragment as its MessageListener, then turns filter-button clicks into
     * RefreshEvent.
     */
    private final void initToolbar() {
        this.getToolbarDecorator().bindLifecycle(this.getLifecycle());
        IToolbarDecorator decorator = this.getToolbarDecorator();
        MessageListener listener = this;
        Toolbar toolbar = (Toolbar) this.findCachedViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        String hint = this.getString(R.string.articles_search);
        Intrinsics.checkExpressionValueIsNotNull(hint, "getString(R.string.articles_search)");
        decorator.attach(listener, toolbar, hint);
        ImageButton filterButton = (ImageButton) this.findCachedViewById(R.id.imb_toolbar_filter);
        Intrinsics.checkExpressionValueIsNotNull(filterButton, "imb_toolbar_filter");
        // Each click becomes a Unit and passes through the throttleClicks helper before the
        // subscriber posts RefreshEvent.
        Observable clicks = com.jakewharton.rxbinding2.view.RxView.clicks(filterButton).map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
        ViewExtensionsKt.throttleClicks(clicks).subscribe(new io.reactivex.functions.Consumer<kotlin.Unit>() {
            @Override
            public final void accept(kotlin.Unit unit) {
                getViewModel().getEvents()
                        .onNext(ArticlesListEvent.RefreshEvent.INSTANCE);
            }
        });
    }

    /**
     * A pull posts RetryEvent; SwipeRefreshLayout keeps spinning until setRefreshing(false), which
     * this file calls in hideProgress when the loading LiveData turns false.
     */
    private final void initRefresh() {
        ((SwipeRefreshLayout) this.findCachedViewById(R.id.swrl))
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                getViewModel().getEvents()
                        .onNext(ArticlesListEvent.RetryEvent.INSTANCE);
            }
        });
    }

    private final void initRecyclerView() {
        ((RecyclerView) this.findCachedViewById(R.id.rv)).setHasFixedSize(true);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(this.getContext());
        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv");
        recyclerView.setLayoutManager(rvLayoutManager);
        Context context = this.getContext();
        // Without a Context the divider is skipped entirely; with one, a missing divider drawable
        // leaves the DividerItemDecoration default in place.
        if (context != null) {
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.divider);
            if (dividerDrawable != null) {
                divider.setDrawable(dividerDrawable);
            }

            ((RecyclerView) this.findCachedViewById(R.id.rv)).addItemDecoration(divider);
        }

        recyclerView = (RecyclerView) this.findCachedViewById(R.id.rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv");
        // The adapter is attached first, and then this fragment is registered as its article click
        // listener.
        recyclerView.setAdapter(this.getArticlesAdapter());
        this.getArticlesAdapter().setArticleClickListener(this);
    }

    /**
     * Sets the default empty-view image and texts; the emptyViewData observer in renderState
     * overwrites all three whenever the state posts data.
     */
    private final void initEmptyView() {
        ((ImageView) this.findCachedViewById(R.id.imv_empty)).setImageResource(R.drawable.ic_articles_list_empty_view);
        TextView textView = (TextView) this.findCachedViewById(R.id.tv_empty_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_empty_title");
        textView.setText(this.getString(R.string.articles_empty_view_title));
        textView = (TextView) this.findCachedViewById(R.id.tv_empty_description);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_empty_description");
        textView.setText(this.getString(R.string.articles_empty_view_description));
    }

    @Override
    protected int getLayoutId() {
        return this.layoutRes;
    }

    /**
     * Posts a BookmarkClickedEvent carrying the adapter position, so the view model picks the
     * article by index.
     */
    @Override
    public void onArticleClicked(int position) {
        this.getViewModel().getEvents()
                .onNext(new ArticlesListEvent.BookmarkClickedEvent(position));
    }

    /**
     * Stores the shared-element pairs in the field before posting ItemClickedEvent with the
     * position; a null list makes checkParameterIsNotNull throw before anything is stored or
     * posted.
     */
    @Override
    public void onArticleTransition(int position, List<? extends Pair<? extends View, String>> sharedElements) {
        Intrinsics.checkParameterIsNotNull(sharedElements, "sharedElements");
        this.sharedElements = sharedElements;
        this.getViewModel().getEvents()
                .onNext(new ArticlesListEvent.ItemClickedEvent(position));
    }

    /**
     * Each search text becomes a TextChangedEvent; a null text throws before any event is posted.
     */
    @Override
    public void onMessage(String searchText) {
        Intrinsics.checkParameterIsNotNull(searchText, "searchText");
        this.getViewModel().getEvents()
                .onNext(new ArticlesListEvent.TextChangedEvent(searchText));
    }

    /**
     * Attaches one observer per state LiveData. Each untyped invoke casts or unboxes the value and
     * calls the typed invoke, then returns Unit, so a null posted to a Boolean holder would throw
     * NullPointerException on unboxing.
     */
    @Override
    protected void renderState(ArticlesListViewState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        this.observeLiveData(state.getLoading(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                invoke(((Boolean) value).booleanValue());
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(boolean it) {
                // The swipe layout's spinner serves as the loading indicator: true shows it and
                // false hides it.
                if (it) {
                    ArticlesListFragment.this.showProgress();
                } else {
                    ArticlesListFragment.this.hideProgress();
                }
            }
        });
        this.observeLiveData(state.getFiltersEnabled(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                invoke(((Boolean) value).booleanValue());
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(boolean it) {
                ImageButton button;
                int iconRes;
                // Only the icon follows the filter flag, and the button stays clickable in both
                // cases.
                if (it) {
                    button = (ImageButton) ArticlesListFragment.this.findCachedViewById(R.id.imb_toolbar_filter);
                    iconRes = R.drawable.ic_filter_enabled;
                } else {
                    button = (ImageButton) ArticlesListFragment.this.findCachedViewById(R.id.imb_toolbar_filter);
                    iconRes = R.drawable.ic_filter_disabled;
                }

                button.setImageResource(iconRes);
            }
        });
        this.observeLiveData(state.getEmptyViewVisible(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                invoke(((Boolean) value).booleanValue());
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(boolean it) {
                // True disables the search button, shows the empty layout and hides the list;
                // false re-enables search, hides the empty layout and shows the list again.
                if (it) {
                    ImageButton searchButton = (ImageButton) ArticlesListFragment.this.findCachedViewById(R.id.imb_toolbar_search);
                    Intrinsics.checkExpressionValueIsNotNull(searchButton, "imb_toolbar_search");
                    searchButton.setEnabled(false);
                    LinearLayout emptyLayout = (LinearLayout) ArticlesListFragment.this.findCachedViewById(R.id.ll_empty);
                    Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "ll_empty");
                    ViewExtensionsKt.show(emptyLayout);
                    RecyclerView recyclerView = (RecyclerView) ArticlesListFragment.this.findCachedViewById(R.id.rv);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv");
                    ViewExtensionsKt.gone(recyclerView);
                } else {
                    ImageButton searchButton = (ImageButton) ArticlesListFragment.this.findCachedViewById(R.id.imb_toolbar_search);
                    Intrinsics.checkExpressionValueIsNotNull(searchButton, "imb_toolbar_search");
                    searchButton.setEnabled(true);
                    LinearLayout emptyLayout = (LinearLayout) ArticlesListFragment.this.findCachedViewById(R.id.ll_empty);
                    Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "ll_empty");
                    ViewExtensionsKt.gone(emptyLayout);
                    RecyclerView recyclerView = (RecyclerView) ArticlesListFragment.this.findCachedViewById(R.id.rv);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv");
                    ViewExtensionsKt.show(recyclerView);
                }
            }
        });
        this.observeLiveData(state.getEmptyViewData(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                invoke((EmptyViewData) value);
                return kotlin.Unit.INSTANCE;
            }

            // Replaces the image, title and description set by initEmptyView with the resource ids
            // carried in the posted EmptyViewData.
            public final void invoke(EmptyViewData it) {
                ((ImageView) ArticlesListFragment.this.findCachedViewById(R.id.imv_empty)).setImageResource(it.getDrawableRes());
                TextView textView = (TextView) ArticlesListFragment.this.findCachedViewById(R.id.tv_empty_title);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_empty_title");
                textView.setText(ArticlesListFragment.this.getString(it.getTitleRes()));
                textView = (TextView) ArticlesListFragment.this.findCachedViewById(R.id.tv_empty_description);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_empty_description");
                textView.setText(ArticlesListFragment.this.getString(it.getDescriptionRes()));
            }
        });
        this.observeLiveData(state.getArticles(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                invoke((PagedList) value);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(PagedList<Article> articles) {
                // Each new PagedList is handed to the lazily created adapter.
                ArticlesListFragment.this.getArticlesAdapter().submitList(articles);
            }
        });
        this.observeLiveData(state.getUpdateList(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                invoke(((Boolean) value).booleanValue());
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(boolean it) {
                // Only true forces a full rebind, so each delivered true triggers another rebind
                // and false does nothing.
                if (it) {
                    ArticlesListFragment.this.getArticlesAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the cached view for an id, or looks it up under getView and caches it. With no root
     * view yet, it returns null without caching. An id absent from the layout caches null, and
     * because that entry reads as a miss, every later call searches again.
     */
    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected Integer getTitleResId() {
        return this.titleRes;
    }

    /**
     * Runs the base step first and then wires the toolbar, refresh, list and empty view; the views
     * must already exist, because the non-null checks on the found views throw otherwise.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        this.initToolbar();
        this.initRefresh();
        this.initRecyclerView();
        this.initEmptyView();
    }

    /**
     * Creates or reuses the ARTICLES_LIST_SCOPE Koin scope, obtains ArticlesListViewModel through
     * Koin's view-model support, stores it as the presenter and binds it to the fragment
     * lifecycle. The click, refresh and message handlers call getViewModel when they fire, so they
     * depend on this having run.
     */
    @Override
    protected void initViews() {
        org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this).getOrCreateScope("ARTICLES_LIST_SCOPE");
        String name = null;
        kotlin.jvm.functions.Function0 parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
        setViewModel((IArticlesListContract.ArticlesListPresenter) org.koin.android.viewmodel.ext.android.LifecycleOwnerExtKt.getViewModelByClass(this,
                Reflection.getOrCreateKotlinClass(ArticlesListViewModel.class), name, name, null, parameters));
        this.getViewModel().bindLifecycle(this.getLifecycle());
    }

    @Override
    public void showProgress() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedViewById(R.id.swrl);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "swrl");
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedViewById(R.id.swrl);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "swrl");
        refreshLayout.setRefreshing(false);
    }

    /**
     * Back works in steps: with search text present it clears the text; with an open but empty
     * search it closes the search; otherwise it finishes the activity through
     * supportFinishAfterTransition. For example, with text typed in an open search, three presses
     * clear the text, close the search and then finish. With no activity attached, nothing
     * happens.
     */
    @Override
    public void onBackPressed() {
        if (this.getToolbarDecorator().hasText()) {
            this.getToolbarDecorator().clearText();
        } else if (this.getToolbarDecorator().isSearchActive()) {
            this.getToolbarDecorator().closeSearch();
        } else {
            android.support.v4.app.FragmentActivity activity = this.getActivity();
            if (activity != null) {
                activity.supportFinishAfterTransition();
            }
        }
    }

    /**
     * Empties the map but keeps the instance, so later lookups fill it again from the current root
     * view.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * The cached views belong to the destroyed hierarchy; clearing the cache after
     * super.onDestroyView makes a recreated view get fresh lookups instead of stale instances.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Forces a full rebind of the adapter's rows on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        getArticlesAdapter().notifyDataSetChanged();
    }


    /**
     * Each call to invoke() performs a new Koin lookup for IToolbarDecorator using the captured
     * callbacks, name, scope and parameters.
     */
    public static final class ToolbarDecoratorProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * The fragment whose Koin context performs the lookup; name, scope and parameters are
         * passed unchanged into the InstanceRequest.
         */
        final ComponentCallbacks $this_inject;
        final String $name;
        final org.koin.core.scope.Scope $scope;
        final kotlin.jvm.functions.Function0 $parameters;

        @Override
        public final Object invoke() {
            ComponentCallbacks callbacks = this.$this_inject;
            String name = this.$name;
            org.koin.core.scope.Scope scope = this.$scope;
            kotlin.jvm.functions.Function0 parameters = this.$parameters;
            // Builds the request from the captured name, the IToolbarDecorator class, the scope
            // (null as created here) and the parameter factory, then resolves it in the Koin
            // instance registry.
            return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(callbacks).getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(IToolbarDecorator.class), scope, parameters));
        }

        public ToolbarDecoratorProvider(ComponentCallbacks callbacks, String name, org.koin.core.scope.Scope scope,
                kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.$this_inject = callbacks;
            this.$name = name;
            this.$scope = scope;
            this.$parameters = parameters;
        }
    }

    /**
     * Each call to invoke() performs a new Koin lookup for ArticlesAdapter using the captured
     * callbacks, name, scope and parameters.
     */
    public static final class ArticlesAdapterProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        final ComponentCallbacks $this_inject;
        final String $name;
        final org.koin.core.scope.Scope $scope;
        final kotlin.jvm.functions.Function0 $parameters;

        @Override
        public final Object invoke() {
            ComponentCallbacks callbacks = this.$this_inject;
            String name = this.$name;
            org.koin.core.scope.Scope scope = this.$scope;
            kotlin.jvm.functions.Function0 parameters = this.$parameters;
            // Same resolution as the toolbar provider but for the ArticlesAdapter class; the
            // fragment creates this provider with an empty name.
            return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(callbacks).getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(ArticlesAdapter.class), scope, parameters));
        }

        public ArticlesAdapterProvider(ComponentCallbacks callbacks, String name, org.koin.core.scope.Scope scope,
                kotlin.jvm.functions.Function0 parameters) {
            super(0);
            this.$this_inject = callbacks;
            this.$name = name;
            this.$scope = scope;
            this.$parameters = parameters;
        }
    }
}
