/*
 * Defines the user events the notifications screen sends to its view model: a refresh request, a
 * click at a list position, and a change of search text. The private constructor limits subclasses
 * to the nested ones, which handleEvent in the view model distinguishes with instanceof.
 * RefreshEvent is a single shared instance, and the other two compare by their one field.
 */
package ru.s7.btoaintouch.presentation.notifications;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class NotificationsListEvent implements ViewMarker {

    private NotificationsListEvent() {
    }

    public static final class RefreshEvent extends NotificationsListEvent {
        /**
         * Stateless, with a private constructor, so this shared instance is the only one.
         */
        public static final NotificationsListEvent.RefreshEvent instance = new NotificationsListEvent.RefreshEvent();

        private RefreshEvent() {
            super();
        }
    }

    public static final class ItemClickedEvent extends NotificationsListEvent {
        /**
         * Adapter position of the clicked row, handed unchanged to the interactor's selectItem.
         */
        private final int position;

        public final int getPosition() {
            return position;
        }

        public ItemClickedEvent(int position) {
            super();
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NotificationsListEvent.ItemClickedEvent) {
                    NotificationsListEvent.ItemClickedEvent other = (NotificationsListEvent.ItemClickedEvent) o;
                    if (this.position == other.position) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The position itself is the hash, so equal positions give equal hashes as equals
            // requires.
            return position;
        }

        @Override
        public String toString() {
            return "ItemClicked(position=" + position + ")";
        }
    }

    public static final class TextChangedEvent extends NotificationsListEvent {
        private final String text;

        public final String getText() {
            return text;
        }

        public TextChangedEvent(String text) {
            super();
            // The text must be non-null. An empty string is allowed and goes into the search
            // stream like any other query.
            Intrinsics.checkParameterIsNotNull(text, "text");
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NotificationsListEvent.TextChangedEvent) {
                    NotificationsListEvent.TextChangedEvent other = (NotificationsListEvent.TextChangedEvent) o;
                    // Events are equal when their texts are equal, compared with null-aware
                    // equality.
                    if (Intrinsics.areEqual(this.text, other.text)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String value = text;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "TextChangedEvent(text=" + text + ")";
        }
    }
}
