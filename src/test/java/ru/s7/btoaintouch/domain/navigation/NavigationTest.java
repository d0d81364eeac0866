/*
 * Tests two navigation paths reached through the app's Koin on the first screen a fresh start
 * opens. UriLauncher either starts ACTION_VIEW for a URI when the package manager resolves a
 * handler, or shows the retry dialog; ErrorHandler turns a ServerErrorException into an info
 * dialog with the server's message. Dialog screens are found as fragments tagged with their class
 * name.
 */
package ru.s7.btoaintouch.domain.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import kotlin.jvm.internal.Reflection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.android.ComponentCallbacksExtKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler;
import ru.s7.btoaintouch.data.exception.ServerErrorException;
import ru.s7.btoaintouch.domain.screen.dialog.InfoDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.RetryDialogScreen;
import ru.s7.btoaintouch.domain.screen.system.UriLauncher;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.main.MainActivity;

/** The app's navigator, bound to the screen a fresh install opens (login), with the app's IntentRouter. */
@RunWith(HostRunner.class)
public class NavigationTest {

    /**
     * Resolves with an empty name and no scope from the activity's Koin, the way an unnamed,
     * unscoped definition is looked up.
     */
    private static <T> T get(Activity activity, Class<T> type) {
        return ComponentCallbacksExtKt.getKoin(activity).getInstanceRegistry().resolve(new InstanceRequest("",
                Reflection.getOrCreateKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    private static DialogFragment shownDialog(Activity activity, Class<?> screen) {
        // Idling first applies the fragment transaction that shows the dialog, which is committed
        // asynchronously.
        Host.idle();
        DialogFragment dialog = (DialogFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(screen.getName());
        assertNotNull(screen.getSimpleName() + " not shown", dialog);
        return dialog;
    }

    @Test
    public void aUriOpensAsActionViewWhenAnAppTakesItElseTheRetryDialog() {
        // An empty intent is launched and the screen MainActivity starts is followed, so the
        // navigator is bound to that screen.
        Activity login = Host.follow(Host.start(MainActivity.class, new Intent()));
        Uri uri = Uri.parse("http://127.0.0.1/files/manual.pdf");
        get(login, UriLauncher.class).openUri(uri);
        // Nothing resolves the URI yet, so the launcher shows the retry dialog instead of starting
        // an activity.
        shownDialog(login, RetryDialogScreen.class);

        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        // The resolve info is registered for exactly the intent openUri builds, so the same call
        // now finds a handler and starts it.
        shadowOf(login.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), viewer);
        get(login, UriLauncher.class).openUri(uri);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getData());
    }

    @Test
    public void anInfoDialogShowsTheScreensOwnTexts() {
        Activity login = Host.follow(Host.start(MainActivity.class, new Intent()));
        get(login, ErrorHandler.class).navigateOnError(new ServerErrorException(500, "The server is resting"));

        DialogFragment fragment = shownDialog(login, InfoDialogScreen.class);
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertEquals("Error", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The message is the exception's own text; the title and button come from the app's
        // strings.
        assertEquals("The server is resting", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Not cancelable: back or a tap outside does not dismiss it.
        assertFalse(fragment.isCancelable());
    }
}
