/*
 * Defines the closed set of user events that BookmarksListViewModel.handleEvent routes. A text
 * change carries the search string, which is debounced before loading. A bookmark click and an
 * item click each carry an int position, which goes to the interactor as toggleFavorite or
 * selectItem. Each event is a value type whose equals, hashCode and toString depend only on its
 * single field.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class BookmarksListEvent implements ViewMarker {
    public static final class TextChangedEvent extends BookmarksListEvent {
        /**
         * The raw search text. The view model debounces it and passes it on only after it settles.
         */
        private final String text;

        public final String getText() {
            return this.text;
        }

        /**
         * Throws on null text, so an empty search must be sent as an empty string.
         */
        public TextChangedEvent(String text) {
            super(null);
            Intrinsics.checkParameterIsNotNull(text, "text");
            this.text = text;
        }

        @Override
        public String toString() {
            return "TextChangedEvent(text=" + this.text + ")";
        }

        @Override
        public int hashCode() {
            String value = this.text;
            // Uses String.hashCode, so equal texts give equal hashes. The null branch cannot be
            // reached through the constructor.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BookmarksListEvent.TextChangedEvent) {
                    BookmarksListEvent.TextChangedEvent other = (BookmarksListEvent.TextChangedEvent) o;
                    if (Intrinsics.areEqual(this.text, other.text)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class BookmarkClickedEvent extends BookmarksListEvent {
        /**
         * No range check is made here. The interactor receives the value unchanged.
         */
        private final int position;

        public final int getPosition() {
            return this.position;
        }

        public BookmarkClickedEvent(int position) {
            super(null);
            this.position = position;
        }

        @Override
        public String toString() {
            return "BookmarkClickedEvent(position=" + this.position + ")";
        }

        @Override
        public int hashCode() {
            // The position itself is the hash. For example, position 3 gives hash 3.
            return this.position;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BookmarksListEvent.BookmarkClickedEvent) {
                    BookmarksListEvent.BookmarkClickedEvent other = (BookmarksListEvent.BookmarkClickedEvent) o;
                    // Events with the same position are equal, so two clicks on the same row
                    // compare equal.
                    if (this.position == other.position) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class ItemClickedEvent extends BookmarksListEvent {
        /**
         * Passed straight to interactor.selectItem without validation.
         */
        private final int position;

        public final int getPosition() {
            return this.position;
        }

        public ItemClickedEvent(int position) {
            super(null);
            this.position = position;
        }

        @Override
        public String toString() {
            return "ItemClickedEvent(position=" + this.position + ")";
        }

        @Override
        public int hashCode() {
            return this.position;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BookmarksListEvent.ItemClickedEvent) {
                    BookmarksListEvent.ItemClickedEvent other = (BookmarksListEvent.ItemClickedEvent) o;
                    // Equal when the positions match. This is the same rule as for
                    // BookmarkClickedEvent, but the two types never compare equal to each other.
                    if (this.position == other.position) {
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
     * Only the marker constructor calls this, and the nested events pass null.
     */
    private BookmarksListEvent() {
    }

    public BookmarksListEvent(DefaultConstructorMarker marker) {
        this();
    }
}
