/*
 * Builds an AlertDialog whose content depends only on the runtime type of the resolved screen. The
 * ScreenResolver comes from Koin and returns the screen this fragment was opened with. The
 * instanceof chain then picks the message and button texts. Only the Empty branch attaches a click
 * listener, which resolves the notifications list interactor from Koin and calls
 * clearNotifications.
 */
package ru.s7.btoaintouch.presentation.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import me.aartikov.alligator.Screen;
import me.aartikov.alligator.ScreenResolver;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.INotificationsListContract;
import ru.s7.btoaintouch.domain.screen.dialog.ConfirmDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.DismissDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.EmptyDialogScreen;
import ru.s7.btoaintouch.presentation.base.screen.ScreenResolverProvider;

/**
 * Shows the dialog screens that carry no texts of their own (Confirm, Dismiss, Retry, Progress,
 * Cancel, Empty) with fixed texts for the case their callers open them in. The button only closes
 * the dialog, except Empty's OK, which confirms deleting all notifications.
 */
public final class MessageDialogFragment extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Resolved on each onCreateDialog with an empty name, no scope and no parameters, the same
        // lookup InfoDialogFragment makes.
        ScreenResolver screenResolver = (ScreenResolver) new ScreenResolverProvider(this, "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()).invoke();
        // Typed as the base Screen, so a screen of any type reaches the chain below without a
        // cast.
        Screen screen = screenResolver.getScreen(this);
        // Every branch starts from the error title, and only the Empty branch replaces it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(R.string.error);
        // The first matching instanceof decides, and a screen of none of the three types falls to
        // the final else. The Empty branch sets no message. Its interactor is looked up only when
        // OK is tapped, not when the dialog is built, so the instance used is whichever one Koin
        // holds at that moment.
        if (screen instanceof ConfirmDialogScreen) {
            // A failed request or no connection (ErrorHandlerImpl).
            builder.setMessage(R.string.error_connection).setPositiveButton(R.string.b_ok, null);
        } else if (screen instanceof DismissDialogScreen) {
            // Same message as the fallback branch, but the button carries the dismiss label
            // instead of OK.
            builder.setMessage(R.string.error_unexpected).setPositiveButton(R.string.b_dismiss, null);
        } else if (screen instanceof EmptyDialogScreen) {
            // The notifications list's "Delete all": OK clears them through the list's interactor,
            // the one open in NOTIFICATIONS_LIST_SCOPE while the tab lives.
            builder.setTitle(R.string.notifications_delete).setPositiveButton(R.string.b_ok, (dialog, which) ->
                    ((INotificationsListContract.INotificationsListInteractor) org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("",
                            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(INotificationsListContract.INotificationsListInteractor.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()))).clearNotifications());
        } else {
            // Retry (no app opens the URI), Progress (the logout failed) and Cancel.
            builder.setMessage(R.string.error_unexpected).setPositiveButton(R.string.b_ok, null);
        }
        return builder.create();
    }
}
