/*
 * Builds an AlertDialog for the InfoDialogScreen that the fragment was opened with. onCreateDialog
 * gets the ScreenResolver from Koin and reads the screen back for this fragment. It sets
 * cancelability from the screen, then fills the title, message and button through text.
 */
package ru.s7.btoaintouch.presentation.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import me.aartikov.alligator.ScreenResolver;

import ru.s7.btoaintouch.domain.screen.dialog.InfoDialogScreen;
import ru.s7.btoaintouch.presentation.base.screen.ScreenResolverProvider;

/**
 * Shows an {@link InfoDialogScreen}: each text from its resource id when set, else its literal
 * string. The button only closes the dialog; a screen that is not closable ignores back and
 * outside taps.
 */
public final class InfoDialogFragment extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The resolver is looked up again on every dialog creation, with an empty name, no scope
        // and no parameters.
        ScreenResolver screenResolver = (ScreenResolver) new ScreenResolverProvider(this, "", null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()).invoke();
        // The assignment implies a cast to InfoDialogScreen, so opening this fragment with another
        // screen type fails here.
        InfoDialogScreen screen = screenResolver.getScreen(this);
        setCancelable(screen.isClosable());
        return new AlertDialog.Builder(requireContext())
                .setTitle(text(screen.getTitleRes(), screen.getTitle()))
                .setMessage(text(screen.getMessageRes(), screen.getMessage()))
                .setPositiveButton(text(screen.getButtonTextRes(), screen.getButtonText()), null)
                .create();
    }

    private CharSequence text(Integer res, String text) {
        // The resource id takes priority. For res 5 and text "Hi", string resource 5 is shown and
        // "Hi" is ignored. Only a null res falls back to the literal.
        return res != null ? getString(res) : text;
    }
}
