/*
 * UI tests of the Articles tab against the Host server. They cover paging from 40 to 60 rows,
 * search, the category filter screen and the empty view. They also cover reloads on pull and when
 * the connection returns, and the handling of a server that is down or ends the session. Helpers
 * read the laid-out rows and count adapter items. The filter activity is driven by hand through
 * Robolectric's ActivityController, so the main screen and the filter pass through lifecycle
 * states in Android's order. Most checks poll with Host.await because results arrive
 * asynchronously.
 */
package ru.s7.btoaintouch.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import io.reactivex.subjects.BehaviorSubject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.NewsClientTest;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.LoggedIn;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterActivity;
import ru.s7.btoaintouch.presentation.articles.list.LoadState;
import ru.s7.btoaintouch.presentation.main.MainActivity;

/** The Articles tab from the app's start (h1600dp: a few rows are laid out at once). */
@RunWith(HostRunner.class)
@Config(qualifiers = "h1600dp")
public class FeedTest {

    /** From a fresh install: logs in on the login screen, skips the PIN setup, and returns the main screen it opens. */
    static ActivityController<MainActivity> loggedIn() {
        // Wraps the started activity in a controller so tests can pause, stop, restart or recreate
        // it.
        return Host.controller(LoggedIn.main());
    }

    /** The texts of view {@code id} in the list's laid out rows. */
    static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Only the views currently laid out are read, so the result is a window onto the list
        // rather than all of it. A row without the given view id fails with a
        // NullPointerException.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static int count(RecyclerView rv) {
        // Unlike rows, this counts every item the adapter holds, whether laid out or not.
        return rv.getAdapter().getItemCount();
    }

    /** Opens the filter, runs the choice and leaves with button {@code exit}; the screens pause, stop and end as on Android. */
    static void filter(ActivityController<MainActivity> app, Consumer<Activity> choice, int exit) throws InterruptedException {
        Thread.sleep(600); // the filter button ignores a second tap within 500 ms
        app.get().findViewById(R.id.imb_toolbar_filter).performClick();
        // peek leaves the intent in place, while getNextStartedActivity below consumes it to build
        // the filter screen.
        Host.await("filter opened", () -> shadowOf(app.get()).peekNextStartedActivity() != null);
        // main is paused before the filter is created and stopped only after the filter is set up.
        // This is the order Android uses when one activity opens over another.
        app.pause();
        ActivityController<ArticlesFilterActivity> filter =
                Robolectric.buildActivity(ArticlesFilterActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup();
        app.stop();
        Host.idle();
        choice.accept(filter.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // chip animations
        filter.get().findViewById(exit).performClick();
        // The exit button must finish the filter. main is then restarted and resumed before the
        // filter is stopped and destroyed, which is Android's order for returning.
        Host.await("filter closed", () -> filter.get().isFinishing());
        filter.pause();
        app.restart().resume();
        filter.stop().destroy();
        // Lets work posted by the returning screen run before the test reads the list.
        Host.idle();
    }

    /** The category chip named {@code name}: its label for the given state (selected = enabled label). */
    static TextView chip(Activity filter, String name, boolean selected) {
        ViewGroup chips = filter.findViewById(R.id.fll);
        // Each chip holds both an enabled and a disabled label. This loop matches by text in the
        // requested label without checking visibility, so callers that care assert isShown
        // themselves.
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView label = chips.getChildAt(i).findViewById(selected ? R.id.tv_article_category_enabled : R.id.tv_article_category_disabled);
            if (label.getText().toString().equals(name)) return label;
        }
        // Reached only when no chip has that text in the requested state.
        throw new AssertionError("no chip " + name);
    }

    static void assertOnly(String category, RecyclerView rv) {
        // Checks only the laid-out rows, and each must show exactly this category.
        for (String shown : rows(rv, R.id.tv_article_category)) assertEquals(category, shown);
    }

    @Test
    public void pagesSearchesFiltersAndShowsTheEmptyView() throws Exception {
        ActivityController<MainActivity> app = loggedIn();
        MainActivity main = app.get();
        RecyclerView rv = main.findViewById(R.id.rv);
        Host.await("first page", () -> count(rv) == 40);
        // Scrolling to the last loaded row, index 39 of 40, loads the next page, which adds 20
        // rows to reach 60.
        rv.scrollToPosition(39);
        Host.await("next page", () -> count(rv) == 60);

        main.findViewById(R.id.imb_toolbar_search).performClick();
        EditText search = main.findViewById(R.id.et_toolbar_search);
        search.setText("aircraft");
        // The test data is expected to yield 5 matches. Each shown title is then checked to
        // contain "aircraft", ignoring case.
        Host.await("search result", () -> count(rv) == 5);
        for (String title : rows(rv, R.id.tv_title)) assertTrue(title, title.toLowerCase().contains("aircraft"));
        search.setText("");
        // Clearing the search reloads from the first page, so the count returns to 40, not the 60
        // reached by paging.
        Host.await("whole feed", () -> count(rv) == 40);

        // Tapping the disabled Safety chip and accepting narrows the feed to 22 articles, all of
        // that category.
        filter(app, f -> chip(f, "Safety", false).performClick(), R.id.b_accept_filters);
        Host.await("one category", () -> count(rv) == 22);
        assertOnly("Safety", rv);
        // The toolbar action on the filter screen clears the choice. After accepting, the full
        // first page returns with more than one category.
        filter(app, f -> f.findViewById(R.id.tv_toolbar_action).performClick(), R.id.b_accept_filters);
        Host.await("filter reset", () -> count(rv) == 40);
        assertTrue(rows(rv, R.id.tv_article_category).stream().distinct().count() > 1);

        // The search field is still open from earlier. A phrase that nothing matches shows the
        // empty view and hides the list.
        search.setText("no such phrase");
        Host.await("empty view", () -> main.findViewById(R.id.ll_empty).isShown());
        assertTrue(Host.texts(main).contains("No results for this search."));
        assertFalse(rv.isShown());
    }

    @Test
    public void theFilterShowsTheAppliedChoiceAndClosingItKeepsIt() throws Exception {
        ActivityController<MainActivity> app = loggedIn();
        RecyclerView rv = app.get().findViewById(R.id.rv);
        filter(app, f -> chip(f, "Training", false).performClick(), R.id.b_accept_filters);
        Host.await("one category", () -> count(rv) == 22);
        Consumer<Activity> showsTraining = f -> {
            assertTrue(chip(f, "Training", true).isShown());
            assertTrue(chip(f, "News", false).isShown());
        };
        // Closing with imb_toolbar_close instead of accepting must drop the News tap. The third
        // visit therefore still shows Training selected and News unselected.
        filter(app, showsTraining.andThen(f -> chip(f, "News", false).performClick()), R.id.imb_toolbar_close);
        filter(app, showsTraining, R.id.imb_toolbar_close);
    }

    @Test
    public void skipOnTheLoginScreenShowsTheNewsAndTheSignedOutSettings() throws Exception {
        // Host.follow starts the login screen that MainActivity opened. Skip then leads to the
        // main screen without logging in.
        Activity login = Host.follow(Host.start(MainActivity.class, new Intent()));
        login.findViewById(R.id.tv_skip).performClick();
        Host.await("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = Host.follow(login);
        RecyclerView rv = main.findViewById(R.id.rv);
        Host.await("first page", () -> count(rv) == 40);
        List<String> shown = rows(rv, R.id.tv_title);
        List<String> expected = new ArrayList<>();
        // Each expected title is the data-file entry with everything up to and including its first
        // space removed. Only as many entries are taken as there are laid-out rows.
        for (String article : NewsClientTest.fromDataFile(null, "").subList(0, shown.size())) expected.add(article.substring(article.indexOf(' ') + 1));
        assertEquals(expected, shown);

        main.findViewById(R.id.ll_bottom_navigation_settings).performClick();
        // Null-checked first because fl_unauth exists only once the settings tab has built its
        // signed-out view.
        Host.await("signed-out view", () -> main.findViewById(R.id.fl_unauth) != null && main.findViewById(R.id.fl_unauth).isShown());
    }

    @Test
    public void aFailingLoadAfterTheMainScreenWasClosedAndOpenedAgainOpensOneScreen() throws Exception {
        ActivityController<MainActivity> first = loggedIn();
        Host.await("first page", () -> count(first.get().findViewById(R.id.rv)) == 40);
        first.get().finish(); // Back
        // finish, then pause, stop and destroy imitate Back. The first screen is fully ended
        // before a second MainActivity starts.
        first.pause().stop().destroy();
        MainActivity main = Host.start(MainActivity.class, new Intent());
        Host.await("first page again", () -> count(main.findViewById(R.id.rv)) == 40);

        // Ending the user's sessions on the server makes the next load fail, and the pull triggers
        // that load.
        Host.server().endSessions("user");
        Host.pull(main.findViewById(R.id.swrl));
        Host.await("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Gives any later second start time to be recorded before the count.
        Thread.sleep(500);
        Host.idle();
        // getNextStartedActivity removes each intent it returns, so the loop counts every recorded
        // start. Exactly one start is required.
        int started = 0;
        while (shadowOf(main).getNextStartedActivity() != null) started++;
        assertEquals(1, started);
    }

    /** A failed page or search is reported as the list's last state and shows no empty view. */
    @Test
    public void aFailingLoadStaysAnErrorAndShowsNoEmptyView() throws Exception {
        MainActivity main = loggedIn().get();
        RecyclerView rv = main.findViewById(R.id.rv);
        Host.await("first page", () -> count(rv) == 40);
        // A BehaviorSubject hands a new subscriber its current value first, so an ErrorState
        // already stored would also be counted.
        BehaviorSubject<LoadState> states = Host.koin(ArticleRepository.class).observeEvents();
        List<Object> errors = new ArrayList<>();
        states.ofType(LoadState.ErrorState.class).subscribe(errors::add);
        main.findViewById(R.id.imb_toolbar_search).performClick();
        // Inside this block, the next-page load causes the first error and the search causes the
        // second. After each one, the last emitted state is an error.
        Host.withTheServerDown(() -> {
            rv.scrollToPosition(39);
            Host.await("the next page's error", () -> errors.size() == 1);
            assertTrue(states.getValue() instanceof LoadState.ErrorState);
            ((EditText) main.findViewById(R.id.et_toolbar_search)).setText("aircraft");
            Host.await("the search's error", () -> errors.size() == 2);
        });
        Thread.sleep(100);
        Host.idle();
        // After the server is back, the short wait and idle let any pending emissions arrive. The
        // last state must still be the error, with no empty view shown.
        assertTrue(states.getValue() instanceof LoadState.ErrorState);
        assertFalse(main.findViewById(R.id.ll_empty).isShown());
    }

    /** At the top, a reloaded first page is not followed at once by the next (at row 39 it is, and may pass 40 between two looks). */
    static void backToTop(RecyclerView rv) {
        rv.scrollToPosition(0);
        Host.idle();
    }

    static void connectionReturns(ConnectivityManager connectivity) {
        // Calls onAvailable on every callback registered with the shadow connectivity manager, as
        // if the network came back. With no callbacks registered it does nothing.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
    }

    @Test
    public void feedReloadsOnPullAndWhenTheConnectionReturnsAlsoAfterTheScreenIsRebuilt() throws Exception {
        ActivityController<MainActivity> app = loggedIn();
        RecyclerView rv = app.get().findViewById(R.id.rv);
        Host.await("first page", () -> count(rv) == 40);
        rv.scrollToPosition(39);
        Host.await("next page", () -> count(rv) == 60);
        backToTop(rv);
        // The pull reloads from the first page, so the count drops from 60 back to 40.
        Host.pull(app.get().findViewById(R.id.swrl));
        Host.await("reloaded on pull", () -> count(rv) == 40);

        // recreate builds a new activity and new views, so the list is looked up again below.
        app.recreate();
        Host.idle();
        RecyclerView rebuilt = app.get().findViewById(R.id.rv);
        rebuilt.scrollToPosition(39);
        Host.await("next page", () -> count(rebuilt) == 60);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Waits for the rebuilt screen to register its callback; otherwise connectionReturns would
        // reach no listener.
        Host.await("listening for the connection", () -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        backToTop(rebuilt);
        connectionReturns(connectivity);
        Host.await("reloaded when the connection returned", () -> count(rebuilt) == 40);

        app.get().findViewById(R.id.imb_toolbar_search).performClick();
        ((EditText) app.get().findViewById(R.id.et_toolbar_search)).setText("aircraft");
        Host.await("a search on the rebuilt screen", () -> count(rebuilt) == 5);
        // A one-element array lets the anonymous observer increment the count. Any onChanged means
        // the adapter received a new list.
        int[] lists = {0};
        rebuilt.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                lists[0]++;
            }
        });
        connectionReturns(connectivity);
        Host.await("reloaded again", () -> lists[0] > 0);
        Thread.sleep(100);
        Host.idle();
        // The reload must keep the query. Once it settles, the list still holds the 5 search
        // results rather than the 40 rows of the whole feed.
        assertEquals("the search is kept", 5, count(rebuilt));
    }
}
