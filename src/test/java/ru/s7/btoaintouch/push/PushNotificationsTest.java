/*
 * Tests push handling under Robolectric by handing data maps straight to the Firebase messaging
 * service. The first test follows pushes from posting through the notifications tab's list,
 * search, opening and deletion, checks that deletion survives a fresh main activity, then sends a
 * new token to the server. The second checks that a token received before login reaches the server
 * after it. Each test gets its own service instance.
 */
package ru.s7.btoaintouch.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.push.services.VirtualManagerFirebaseMessagingService;
import ru.s7.btoaintouch.domain.destinations.FingerprintDestination;
import ru.s7.btoaintouch.domain.screen.dialog.EmptyDialogScreen;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.host.LoggedIn;
import ru.s7.btoaintouch.presentation.main.MainActivity;
import ru.s7.btoaintouch.presentation.push.NotificationHandlerActivity;

@RunWith(HostRunner.class)
public class PushNotificationsTest {
    private static final String ARTICLE = "Simulator slots are open";
    private static final String GENERAL = "Canteen closes early";

    /**
     * buildService().create() runs the service's onCreate before it is used, and each call gives a
     * new instance.
     */
    private static VirtualManagerFirebaseMessagingService service() {
        return Robolectric.buildService(VirtualManagerFirebaseMessagingService.class).create().get();
    }

    /** A push's data map as the server sends it; null values are left out. */
    private static RemoteMessage push(String type, String articleId, String title, String message, long minutesAgo) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        if (articleId != null) data.put("articleId", articleId);
        if (title != null) data.put("title", title);
        if (message != null) data.put("message", message);
        // createdDate is in whole seconds: five minutes ago is the current second minus 300.
        data.put("createdDate", String.valueOf(System.currentTimeMillis() / 1000 - minutesAgo * 60));
        return new RemoteMessage(data);
    }

    private static Fragment notificationsTab(MainActivity main) {
        main.findViewById(R.id.ll_bottom_navigation_notifications).performClick();
        Host.idle();
        // The tab's fragment is registered under FingerprintDestination's class name, so that tag
        // is what finds it; null means no such fragment was added.
        return main.getSupportFragmentManager().findFragmentByTag(FingerprintDestination.class.getName());
    }

    @Test
    public void pushesAreShownListedOpenedAndDeletedForGood() throws InterruptedException {
        MainActivity main = LoggedIn.main();
        notificationsTab(main);
        Host.await("no pushes yet", () -> Host.texts(main).contains("No notifications"));
        // Leaving the tab now makes the later notificationsTab call a real tab change, and the
        // sleep below keeps that tap from being ignored.
        main.findViewById(R.id.ll_bottom_navigation_articles).performClick();
        Host.idle();
        Thread.sleep(600); // a tab ignores a second tap within 500 ms
        VirtualManagerFirebaseMessagingService service = service();
        service.onMessageReceived(push("1", "40", "New article", ARTICLE, 5));
        service.onMessageReceived(push("0", null, "Notice", GENERAL, 1));
        service.onMessageReceived(push("1", "41", null, "A push without a title", 0));
        List<Notification> posted = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Three pushes went in but only two are expected out: the one sent without a title posts
        // no notification.
        assertEquals(2, posted.size());

        Fragment tab = notificationsTab(main);
        Host.await("both pushes listed", () -> Host.texts(main).contains(ARTICLE) && Host.texts(main).contains(GENERAL));
        // The general push, one minute old, must sit above the article push, five minutes old, so
        // newer pushes come first.
        assertTrue(Host.texts(main).indexOf(GENERAL) < Host.texts(main).indexOf(ARTICLE));
        tab.getView().findViewById(R.id.imb_toolbar_search).performClick();
        ((EditText) tab.getView().findViewById(R.id.et_toolbar_search)).setText("canteen");
        // The query is lowercase yet must keep "Canteen closes early" while dropping the article
        // push, so search ignores case.
        Host.await("the search", () -> !Host.texts(main).contains(ARTICLE));
        assertTrue(Host.texts(main).contains(GENERAL));
        // Back on the search toolbar must close the search and restore the full list.
        tab.getView().findViewById(R.id.imb_toolbar_back).performClick();
        Host.await("the whole list", () -> Host.texts(main).contains(ARTICLE));

        ((RecyclerView) tab.getView().findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 is expected to be the article push, whose tap opens article 40.
        Host.await("the article screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity fromList = Host.follow(main);
        Host.await("the article from the list", () -> Host.texts(fromList).contains("Simulator slots #40"));
        Host.back(fromList, main);
        assertFalse(tab.getView().findViewById(R.id.pb).isShown());

        Notification articlePush = posted.stream()
                .filter(n -> ARTICLE.equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        // Robolectric's isImmutable reports whether the PendingIntent was made with
        // FLAG_IMMUTABLE.
        assertTrue(shadowOf(articlePush.contentIntent).isImmutable());
        Intent tap = shadowOf(articlePush.contentIntent).getSavedIntent();
        assertEquals(NotificationHandlerActivity.class.getName(), tap.getComponent().getClassName());
        // Starting the saved intent directly stands for the user tapping the notification; it must
        // open the same article by its id.
        Activity fromPush = Host.follow(Host.start(NotificationHandlerActivity.class, tap));
        Host.await("the article by id", () -> Host.texts(fromPush).contains("Simulator slots #40"));
        Host.back(fromPush, main);

        tab.getView().findViewById(R.id.imb_toolbar_more).performClick();
        // The overflow menu is a popup window, so its list comes from the application's latest
        // popup rather than the activity's views.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Delete all", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Host.idle();
        // Choosing Delete all opens a confirmation dialog fragment tagged with EmptyDialogScreen's
        // class name; its positive button confirms.
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(EmptyDialogScreen.class.getName());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await("the empty list", () -> Host.texts(main).contains("No notifications"));
        assertFalse(Host.texts(main).contains(GENERAL));

        // A new MainActivity loads the tab again, so the empty list proves the deletion was
        // stored, not only cleared from the screen.
        MainActivity again = Host.start(MainActivity.class, new Intent());
        notificationsTab(again);
        Host.await("the reloaded tab", () -> Host.texts(again).contains("No notifications"));
        assertFalse(Host.texts(again).contains(GENERAL) || Host.texts(again).contains(ARTICLE));

        String token = "token-" + System.nanoTime();
        service.onNewToken(token);
        Host.await("the token on the server", () -> token.equals(Host.server().pushToken("user")));
    }

    @Test
    public void aTokenTheServerRefusedIsSentAtLogin() {
        String token = "early-" + System.nanoTime();
        // The token arrives before any login; the server must still get it once LoggedIn.main has
        // logged in, with no wait in between.
        service().onNewToken(token);
        LoggedIn.main();
        assertEquals(token, Host.server().pushToken("user"));
    }
}
