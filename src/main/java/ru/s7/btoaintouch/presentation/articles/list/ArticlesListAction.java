/*
 * Lists the messages the articles-list interactor emits, which ArticlesListViewModel.handleAction
 * turns into view-state changes. Types that carry data keep one immutable value and compare, hash
 * and print by it, so two actions built from equal values are equal. Types without data are single
 * shared INSTANCE objects and compare by identity. Every subtype calls the constructor that takes
 * a DefaultConstructorMarker and passes null, which leads on to the private no-argument
 * constructor.
 */
package ru.s7.btoaintouch.presentation.articles.list;

import android.arch.paging.PagedList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class ArticlesListAction implements BaseMarker {

    /**
     * Carries whether filters are enabled; the view model copies it into the filtersEnabled state.
     */
    public static final class SetupFilterAction extends ArticlesListAction {
        private final boolean filtersEnabled;

        public SetupFilterAction(boolean filtersEnabled) {
            super(null);
            this.filtersEnabled = filtersEnabled;
        }

        public final boolean getFiltersEnabled() {
            return filtersEnabled;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SetupFilterAction) {
                    SetupFilterAction other = (SetupFilterAction) o;
                    // Folds the comparison of the two flags into an int, which is nonzero exactly
                    // when both are true or both are false.
                    if ((this.filtersEnabled == other.filtersEnabled ? 1 : 0) != 0) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // true hashes to 1 and false to 0, which matches equals, since equals looks only at
            // this flag.
            int result = filtersEnabled ? 1 : 0;
            return result != 0 ? 1 : 0;
        }

        @Override
        public String toString() {
            return "SetupFilterAction(filtersEnabled=" + this.filtersEnabled + ")";
        }
    }

    /**
     * Carries the paged list that the view model publishes as the articles state, after it hides
     * the empty view.
     */
    public static final class SetupArticlesPagedListAction extends ArticlesListAction {
        private final PagedList<Article> articles;

        public SetupArticlesPagedListAction(PagedList<Article> articles) {
            super(null);
            Intrinsics.checkParameterIsNotNull(articles, "articles");
            this.articles = articles;
        }

        public final PagedList<Article> getArticles() {
            return articles;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SetupArticlesPagedListAction) {
                    SetupArticlesPagedListAction other = (SetupArticlesPagedListAction) o;
                    // Intrinsics.areEqual is null-safe and otherwise defers to the list's own
                    // equals.
                    if (Intrinsics.areEqual(this.articles, other.articles)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            PagedList<Article> articles = this.articles;
            // Keeps hashCode consistent with areEqual, which treats two nulls as equal; the
            // constructor's check keeps the field non-null in practice.
            return articles != null ? articles.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SetupArticlesPagedListAction(articles=" + this.articles + ")";
        }
    }

    /**
     * Sets loading to true; HideProgressAction sets it back to false.
     */
    public static final class ShowProgressAction extends ArticlesListAction {
        public static final ShowProgressAction INSTANCE = new ShowProgressAction();

        private ShowProgressAction() {
            super(null);
        }
    }

    public static final class HideProgressAction extends ArticlesListAction {
        public static final HideProgressAction INSTANCE = new HideProgressAction();

        private HideProgressAction() {
            super(null);
        }
    }

    /**
     * Ends loading and shows the empty view, filled with the carried data.
     */
    public static final class EmptyAction extends ArticlesListAction {
        private final EmptyViewData emptyViewData;

        public EmptyAction(EmptyViewData emptyViewData) {
            super(null);
            Intrinsics.checkParameterIsNotNull(emptyViewData, "emptyViewData");
            this.emptyViewData = emptyViewData;
        }

        public final EmptyViewData getEmptyViewData() {
            return emptyViewData;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof EmptyAction) {
                    EmptyAction other = (EmptyAction) o;
                    if (Intrinsics.areEqual(this.emptyViewData, other.emptyViewData)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            EmptyViewData emptyViewData = this.emptyViewData;
            return emptyViewData != null ? emptyViewData.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "EmptyAction(emptyViewData=" + this.emptyViewData + ")";
        }
    }

    /**
     * Makes the view model clear loading and briefly raise updateList. Two of these are equal when
     * their ids are equal.
     */
    public static final class UpdateItemAction extends ArticlesListAction {
        private final String id;

        public UpdateItemAction(String id) {
            super(null);
            Intrinsics.checkParameterIsNotNull(id, "id");
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof UpdateItemAction) {
                    UpdateItemAction other = (UpdateItemAction) o;
                    if (Intrinsics.areEqual(this.id, other.id)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String id = this.id;
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "UpdateItemAction(id=" + this.id + ")";
        }
    }

    /**
     * ClearFilterAction, ResetFilterAction and DismissFilterAction are each handled only by
     * setting loading to false.
     */
    public static final class ClearFilterAction extends ArticlesListAction {
        public static final ClearFilterAction INSTANCE = new ClearFilterAction();

        private ClearFilterAction() {
            super(null);
        }
    }

    public static final class ResetFilterAction extends ArticlesListAction {
        public static final ResetFilterAction INSTANCE = new ResetFilterAction();

        private ResetFilterAction() {
            super(null);
        }
    }

    public static final class DismissFilterAction extends ArticlesListAction {
        public static final DismissFilterAction INSTANCE = new DismissFilterAction();

        private DismissFilterAction() {
            super(null);
        }
    }

    private ArticlesListAction() {
    }

    /**
     * The marker is never read. It only gives this constructor a signature distinct from the
     * private no-argument one, and subtypes reach it by passing null.
     */
    public ArticlesListAction(DefaultConstructorMarker marker) {
        this();
    }
}
