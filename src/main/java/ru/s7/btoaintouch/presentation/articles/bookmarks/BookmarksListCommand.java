/*
 * A closed set of two payload kinds: the private constructors keep out other subclasses and other
 * instances, so each kind has exactly one object.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

/**
 * Change payloads for bookmark rows. Refresh rebinds only the bookmark icon, Dismiss the whole
 * row. Both are singletons, compared by identity.
 */
public abstract class BookmarksListCommand {

    public static final class Refresh extends BookmarksListCommand {
        public static final Refresh INSTANCE = new Refresh();

        private Refresh() {
        }
    }

    public static final class Dismiss extends BookmarksListCommand {
        public static final Dismiss INSTANCE = new Dismiss();

        private Dismiss() {
        }
    }

    /**
     * Private, so only the nested classes can extend it.
     */
    private BookmarksListCommand() {
    }
}
