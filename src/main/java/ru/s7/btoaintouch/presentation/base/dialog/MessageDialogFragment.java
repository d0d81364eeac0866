package ru.s7.btoaintouch.presentation.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import me.aartikov.alligator.Screen;
import me.aartikov.alligator.ScreenResolver;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.screen.dialog.ConfirmDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.DismissDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.EmptyDialogScreen;
import ru.s7.btoaintouch.presentation.base.screen.ScreenResolverProvider;

/**
 * Shows the dialog screens that carry no texts of their own (Confirm, Dismiss, Retry, Progress,
 * Cancel, Empty) with fixed texts for the case their callers open them in. The button only closes
 * the dialog: none of the callers waits for a choice.
 */
public final class MessageDialogFragment extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ScreenResolver screenResolver = (ScreenResolver) new ScreenResolverProvider(this, "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()).invoke();
        Screen screen = screenResolver.getScreen(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(R.string.error);
        if (screen instanceof ConfirmDialogScreen) {
            // A failed request or no connection (ErrorHandlerImpl).
            builder.setMessage(R.string.error_connection).setPositiveButton(R.string.b_ok, null);
        } else if (screen instanceof DismissDialogScreen) {
            builder.setMessage(R.string.error_unexpected).setPositiveButton(R.string.b_dismiss, null);
        } else if (screen instanceof EmptyDialogScreen) {
            builder.setTitle(R.string.notifications_delete).setPositiveButton(R.string.b_ok, null);
        } else {
            // Retry (no app opens the URI), Progress (the logout failed) and Cancel.
            builder.setMessage(R.string.error_unexpected).setPositiveButton(R.string.b_ok, null);
        }
        return builder.create();
    }
}
