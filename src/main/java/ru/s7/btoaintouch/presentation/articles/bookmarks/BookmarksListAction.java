/*
 * Defines the closed set of actions that BookmarksListViewModel.handleAction turns into state.
 * There are loading toggles, an empty result carrying EmptyViewData, and a loaded result carrying
 * a list of Article. The two loading actions are singletons compared by identity. EmptyAction and
 * BookmarksLoadedAction are value types whose equals, hashCode and toString depend only on their
 * single field.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.actions.ToolbarMarker;

/**
 * The private no-argument constructor is reached only through the marker constructor, which every
 * nested action calls with null.
 */
public abstract class BookmarksListAction implements BaseMarker {
    public static final class ShowLoadingAction extends BookmarksListAction {
        /**
         * The only instance. It has no fields, and equality is by identity.
         */
        public static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

        private ShowLoadingAction() {
            super(null);
        }
    }

    public static final class EmptyAction extends BookmarksListAction {
        /**
         * Rejected as null in the constructor, so the getter always returns a value.
         */
        private final EmptyViewData emptyViewData;

        public final EmptyViewData getEmptyViewData() {
            return this.emptyViewData;
        }

        public EmptyAction(EmptyViewData emptyViewData) {
            super(null);
            Intrinsics.checkParameterIsNotNull(emptyViewData, "emptyViewData");
            this.emptyViewData = emptyViewData;
        }

        @Override
        public String toString() {
            // Prints the wrapped EmptyViewData, so its readability depends on that type's
            // toString.
            return "EmptyAction(emptyViewData=" + this.emptyViewData + ")";
        }

        @Override
        public int hashCode() {
            EmptyViewData data = this.emptyViewData;
            // The null branch returns 0, although the constructor already rejects a null value.
            return data != null ? data.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            // Same reference returns true at once. Otherwise the other object must be an
            // EmptyAction with equal data by Intrinsics.areEqual.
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
    }

    /**
     * Also marked ToolbarMarker, unlike the other actions here, so code that checks for that
     * marker treats only a loaded result that way.
     */
    public static final class BookmarksLoadedAction extends BookmarksListAction implements ToolbarMarker {
        /**
         * Holds domain Article objects. handleAction maps them to ArticleModel.
         */
        private final List<Article> bookmarks;

        public final List<Article> getBookmarks() {
            return this.bookmarks;
        }

        public BookmarksLoadedAction(List<Article> bookmarks) {
            super(null);
            Intrinsics.checkParameterIsNotNull(bookmarks, "bookmarks");
            this.bookmarks = bookmarks;
        }

        @Override
        public String toString() {
            return "BookmarksListAction(bookmarks=" + this.bookmarks + ")";
        }

        @Override
        public int hashCode() {
            List<Article> list = this.bookmarks;
            // Delegates to List.hashCode, so two actions whose lists hold equal articles in the
            // same order share a hash and compare equal.
            return list != null ? list.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                // Two loaded actions are equal only when their lists are equal element by element
                // and in order.
                if (o instanceof BookmarksListAction.BookmarksLoadedAction) {
                    BookmarksListAction.BookmarksLoadedAction other = (BookmarksListAction.BookmarksLoadedAction) o;
                    if (Intrinsics.areEqual(this.bookmarks, other.bookmarks)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class HideLoadingAction extends BookmarksListAction {
        /**
         * The singleton counterpart of ShowLoadingAction. It only clears the loading flag.
         */
        public static final HideLoadingAction INSTANCE = new HideLoadingAction();

        private HideLoadingAction() {
            super(null);
        }
    }

    private BookmarksListAction() {
    }

    public BookmarksListAction(DefaultConstructorMarker marker) {
        this();
    }
}
