// Stand-in for the alligator navigation library: knows how each Screen is shown.
package me.aartikov.alligator.navigationfactories;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import me.aartikov.alligator.Screen;

public interface NavigationFactory {
    /** Intent opening the screen, or null if it is not an activity screen. */
    Intent createActivityIntent(Context context, Screen screen);

    /** New fragment for the screen, or null if it is not a fragment screen. */
    Fragment createFragment(Screen screen);

    /** New dialog for the screen, or null if it is not a dialog screen. */
    DialogFragment createDialogFragment(Screen screen);
}
