/*
 * Drives bookmarking through the UI. The bookmarks tab starts empty, and two feed articles are
 * marked from the Articles tab. The bookmarks tab then lists them in feed order, and a search
 * narrows them to one. After both are unmarked, showing the tab again leaves only the empty view.
 */
package ru.s7.btoaintouch.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.host.LoggedIn;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListFragment;
import ru.s7.btoaintouch.presentation.main.MainActivity;

/** The Bookmarks tab from the app's start. */
@RunWith(HostRunner.class)
@Config(qualifiers = "h1600dp")
public class BookmarksTest {
    /**
     * Tag used to look up the bookmarks list fragment in the support fragment manager.
     */
    private static final String TAB = "ru.s7.btoaintouch.domain.destinations.PinLoginDestination";

    /**
     * row is a child index among laid-out views, not an adapter position. The result is the
     * drawable resource recorded by the Robolectric shadow, which is compared with
     * ic_bookmark_enabled or ic_bookmark_disabled.
     */
    static int icon(RecyclerView rv, int row) {
        ImageButton button = rv.getChildAt(row).findViewById(R.id.imb_bookmark);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookmarksTwoFindsOneAndRemovesBoth() throws Exception {
        MainActivity main = LoggedIn.main();
        main.findViewById(R.id.ll_bottom_navigation_bookmarks).performClick();
        // Confirming the empty state first shows that the later list holds only the two articles
        // marked here.
        Host.await("no bookmarks yet", () -> Host.texts(main).contains("No bookmarks"));
        main.findViewById(R.id.ll_bottom_navigation_articles).performClick();
        Host.idle();
        RecyclerView feed = main.findViewById(R.id.rv);
        // 40 items is the size of the first page, the same count FeedTest waits for.
        Host.await("feed", () -> feed.getAdapter().getItemCount() == 40);
        // The first two laid-out titles. The bookmarks tab must later show exactly these, in this
        // order.
        List<String> titles = FeedTest.rows(feed, R.id.tv_title).subList(0, 2);
        feed.getChildAt(0).findViewById(R.id.imb_bookmark).performClick();
        feed.getChildAt(1).findViewById(R.id.imb_bookmark).performClick();
        Host.await("both marked", () -> icon(feed, 0) == R.drawable.ic_bookmark_enabled && icon(feed, 1) == R.drawable.ic_bookmark_enabled);

        Thread.sleep(600); // a tab ignores a second tap within 500 ms
        main.findViewById(R.id.ll_bottom_navigation_bookmarks).performClick();
        // Both conditions are needed because the fragment can exist before its view is created,
        // and its view is used right after.
        Host.await("bookmarks tab", () -> main.getSupportFragmentManager().findFragmentByTag(TAB) instanceof BookmarksListFragment && main.getSupportFragmentManager().findFragmentByTag(TAB).getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag(TAB).getView();
        // Looked up inside the fragment's view, because main.findViewById returns the first view
        // with id rv, which may be the feed.
        RecyclerView rv = tab.findViewById(R.id.rv);
        Host.await("both bookmarks", () -> FeedTest.rows(rv, R.id.tv_title).equals(titles));

        tab.findViewById(R.id.imb_toolbar_search).performClick();
        EditText search = tab.findViewById(R.id.et_toolbar_search);
        // Uses the first word of the first title. The expected single result holds only if that
        // word does not appear in the second title.
        search.setText(titles.get(0).split(" ")[0]);
        Host.await("one found", () -> FeedTest.rows(rv, R.id.tv_title).equals(titles.subList(0, 1)));
        search.setText("");
        Host.await("both again", () -> rv.getChildCount() == 2);

        // As the code is written, removing flips the row's icon and keeps the row until the list loads again (the tab is shown again).
        rv.getChildAt(1).findViewById(R.id.imb_bookmark).performClick();
        Host.await("other removed", () -> icon(rv, 1) == R.drawable.ic_bookmark_disabled);
        rv.getChildAt(0).findViewById(R.id.imb_bookmark).performClick();
        Host.await("both removed", () -> icon(rv, 0) == R.drawable.ic_bookmark_disabled && icon(rv, 1) == R.drawable.ic_bookmark_disabled);
        main.findViewById(R.id.ll_bottom_navigation_articles).performClick();
        main.findViewById(R.id.ll_bottom_navigation_bookmarks).performClick();
        // Leaving and re-entering the tab reloads the list, and with both articles unmarked the
        // list is empty.
        Host.await("empty view", () -> main.findViewById(R.id.ll_empty).isShown());
        assertEquals("No bookmarks", ((TextView) main.findViewById(R.id.tv_empty_title)).getText().toString());
    }
}
