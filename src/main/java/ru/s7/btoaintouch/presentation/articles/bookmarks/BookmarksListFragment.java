/*
 * The screen runs through BaseFragment's hooks. initViews opens the Koin scope and resolves the
 * toolbar decorator, adapter and view model. onViewReady wires the toolbar, list and empty view,
 * and renderState observes the state's LiveData. User input travels the other way as events pushed
 * onto the view model's event stream: taps, search text and, in onBackPressed, the toolbar's
 * search state. The fragment therefore keeps no list data of its own.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbacksExtKt;
import org.koin.android.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.articles.IBookmarksListContract;
import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.presentation.base.IToolbarDecorator;
import ru.s7.btoaintouch.presentation.base.screen.BaseFragment;
import ru.s7.btoaintouch.presentation.models.ArticleModel;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

/**
 * The Bookmarks tab, after ArticlesListFragment without the filter and pull to refresh: toolbar
 * search, the bookmarked articles and the empty view.
 */
public final class BookmarksListFragment extends BaseFragment<IBookmarksListContract.BookmarksListView, BookmarksListState>
        implements IBookmarksListContract.BookmarksView {

    /**
     * Both come from BOOKMARKS_LIST_SCOPE, so they are resolved in initViews once it is open.
     */
    private IToolbarDecorator toolbarDecorator;

    /**
     * Assigned in initViews; the other methods here read it without a null check, so they must run
     * after it.
     */
    private BookmarksAdapter bookmarksAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookmarks_list;
    }

    @Override
    protected void initViews() {
        // The Koin scope is opened before anything in it is resolved, as the other tabs do.
        ComponentCallbacksExtKt.getKoin(this).getOrCreateScope("BOOKMARKS_LIST_SCOPE");
        // Asked for by the name BOOKMARKS_LIST_NAME as well as by type, so only a definition
        // registered under that name matches.
        toolbarDecorator = ComponentCallbacksExtKt.getKoin(this).getInstanceRegistry().resolve(new InstanceRequest("BOOKMARKS_LIST_NAME",
                Reflection.getOrCreateKotlinClass(IToolbarDecorator.class), null, ParameterListKt.emptyParameterDefinition()));
        bookmarksAdapter = ComponentCallbacksExtKt.getKoin(this).getInstanceRegistry().resolve(new InstanceRequest("",
                Reflection.getOrCreateKotlinClass(BookmarksAdapter.class), null, ParameterListKt.emptyParameterDefinition()));
        // getViewModelByClass ties the view model to this fragment as lifecycle owner, so it
        // survives configuration changes; the cast narrows it to the contract type BaseFragment
        // stores.
        setViewModel((IBookmarksListContract.BookmarksListView) LifecycleOwnerExtKt.getViewModelByClass(this,
                Reflection.getOrCreateKotlinClass(BookmarksListViewModel.class), null, null, null, ParameterListKt.emptyParameterDefinition()));
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Typed search text arrives in onMessage.
        toolbarDecorator.bindLifecycle(getLifecycle());
        // Passing this fragment as the listener routes search text and toolbar events back to it.
        toolbarDecorator.attach(this, (Toolbar) findCachedViewById(R.id.toolbar), getString(R.string.articles_search));

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Context context = getContext();
        // getContext is null when the fragment is detached, and then the list gets no divider.
        if (context != null) {
            // 1 is the vertical orientation, matching the LinearLayoutManager's default.
            DividerItemDecoration divider = new DividerItemDecoration(context, 1);
            Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider);
            // Without the app's divider drawable, the decoration keeps its default one.
            if (dividerDrawable != null) {
                divider.setDrawable(dividerDrawable);
            }
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setAdapter(bookmarksAdapter);
        // Both click callbacks come back here and go to the view model as events.
        bookmarksAdapter.setArticleClickListener(this);

        ((ImageView) findCachedViewById(R.id.imv_empty)).setImageResource(R.drawable.ic_bookmarks_list_empty_view);
        ((TextView) findCachedViewById(R.id.tv_empty_title)).setText(R.string.bookmarks_empty_view_title);
        ((TextView) findCachedViewById(R.id.tv_empty_description)).setText(R.string.bookmarks_empty_view_description);
    }

    @Override
    protected void renderState(BookmarksListState state) {
        // While the empty view is shown, search is disabled and the list is gone.
        observeLiveData((LiveData<Boolean>) state.getEmptyViewVisible(), visible -> {
            // May be null, so it is only toggled when the toolbar has it.
            View searchButton = findCachedViewById(R.id.imb_toolbar_search);
            if (searchButton != null) {
                searchButton.setEnabled(!visible);
            }
            ((LinearLayout) findCachedViewById(R.id.ll_empty)).setVisibility(ViewExtensionsKt.visibleOrGone(visible));
            // The list is always the opposite of the empty view: true hides rv and shows ll_empty.
            findCachedViewById(R.id.rv).setVisibility(ViewExtensionsKt.visibleOrGone(!visible));
            // observeLiveData takes a Kotlin function, so each observer returns Unit.
            return kotlin.Unit.INSTANCE;
        });
        // Overrides the bookmark defaults set in onViewReady with the image and texts the state
        // supplies.
        observeLiveData((LiveData<EmptyViewData>) state.getEmptyViewData(), it -> {
            ((ImageView) findCachedViewById(R.id.imv_empty)).setImageResource(it.getDrawableRes());
            ((TextView) findCachedViewById(R.id.tv_empty_title)).setText(it.getTitleRes());
            ((TextView) findCachedViewById(R.id.tv_empty_description)).setText(it.getDescriptionRes());
            return kotlin.Unit.INSTANCE;
        });
        observeLiveData((LiveData<List<ArticleModel>>) state.getBookmarks(), bookmarks -> {
            bookmarksAdapter.submitList(bookmarks);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onArticleClicked(int position) {
        getViewModel().getEvents().onNext(new BookmarksListEvent.BookmarkClickedEvent(position));
    }

    @Override
    public void onArticleTransition(int position, List<? extends Pair<? extends View, String>> itemSharedElements) {
        // A transition tap goes out as ItemClickedEvent, while the bookmark tap above is
        // BookmarkClickedEvent; both carry only the row position.
        getViewModel().getEvents().onNext(new BookmarksListEvent.ItemClickedEvent(position));
    }

    @Override
    public void onMessage(String searchText) {
        // Each text change is forwarded as it comes.
        getViewModel().getEvents().onNext(new BookmarksListEvent.TextChangedEvent(searchText));
    }

    @Override
    public void onBackPressed() {
        // The first press clears typed search text, the next closes an open search, and only then
        // the activity finishes.
        if (toolbarDecorator.hasText()) {
            toolbarDecorator.clearText();
        } else if (toolbarDecorator.isSearchActive()) {
            toolbarDecorator.closeSearch();
        } else if (getActivity() != null) {
            // supportFinishAfterTransition lets a running shared-element return transition play
            // before the activity closes; when the fragment is detached, nothing happens.
            getActivity().supportFinishAfterTransition();
        }
    }
}
