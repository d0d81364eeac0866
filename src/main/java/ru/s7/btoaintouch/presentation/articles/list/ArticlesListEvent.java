/*
 * Lists the inputs the articles-list screen sends to its view model, which dispatches them in
 * ArticlesListViewModel.handleEvent. Refresh and retry carry nothing and exist as single INSTANCE
 * objects compared by identity. A text change carries the typed text, and item and bookmark clicks
 * carry an adapter position; each of these is compared, hashed and printed by that one value.
 */
package ru.s7.btoaintouch.presentation.articles.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class ArticlesListEvent implements ViewMarker {

    /**
     * Handled by calling the interactor's openFilter.
     */
    public static final class RefreshEvent extends ArticlesListEvent {
        public static final RefreshEvent INSTANCE = new RefreshEvent();

        private RefreshEvent() {
            super(null);
        }
    }

    /**
     * Reloads at once, without going through the text debounce, so it runs even when the query has
     * not changed.
     */
    public static final class RetryEvent extends ArticlesListEvent {
        public static final RetryEvent INSTANCE = new RetryEvent();

        private RetryEvent() {
            super(null);
        }
    }

    /**
     * Routed through the view model's debounced subject. The text must not be null.
     */
    public static final class TextChangedEvent extends ArticlesListEvent {
        private final String text;

        public TextChangedEvent(String text) {
            super(null);
            Intrinsics.checkParameterIsNotNull(text, "text");
            this.text = text;
        }

        public final String getText() {
            return text;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TextChangedEvent) {
                    TextChangedEvent other = (TextChangedEvent) o;
                    if (Intrinsics.areEqual(this.text, other.text)) {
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
            String text = this.text;
            return text != null ? text.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "TextChangedEvent(text=" + this.text + ")";
        }
    }

    /**
     * The position is the adapter position at the moment of the click, and the interactor's
     * selectItem receives it unchanged. The hash is the position itself, so ItemClickedEvent(3)
     * hashes to 3.
     */
    public static final class ItemClickedEvent extends ArticlesListEvent {
        private final int position;

        public ItemClickedEvent(int position) {
            super(null);
            this.position = position;
        }

        public final int getPosition() {
            return position;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ItemClickedEvent) {
                    ItemClickedEvent other = (ItemClickedEvent) o;
                    if (this.position == other.position) {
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
            return position;
        }

        @Override
        public String toString() {
            return "ItemClickedEvent(position=" + position + ")";
        }
    }

    /**
     * Passed to the interactor's toggleFavorite. It never equals an ItemClickedEvent with the same
     * position, because equals checks the class first.
     */
    public static final class BookmarkClickedEvent extends ArticlesListEvent {
        private final int position;

        public BookmarkClickedEvent(int position) {
            super(null);
            this.position = position;
        }

        public final int getPosition() {
            return position;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BookmarkClickedEvent) {
                    BookmarkClickedEvent other = (BookmarkClickedEvent) o;
                    if (this.position == other.position) {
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
            return position;
        }

        @Override
        public String toString() {
            return "BookmarkClickedEvent(position=" + position + ")";
        }
    }

    private ArticlesListEvent() {
    }

    /**
     * The marker is ignored; every subtype passes null here to reach the private constructor.
     */
    public ArticlesListEvent(DefaultConstructorMarker marker) {
        this();
    }
}
