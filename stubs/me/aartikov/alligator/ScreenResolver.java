// Stand-in for the alligator navigation library: reads back the Screen an activity or fragment was opened with.
package me.aartikov.alligator;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class ScreenResolver {
    /** Extra / argument key under which the Screen travels. */
    public static final String KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN";

    @SuppressWarnings("unchecked")
    public <S extends Screen> S getScreen(Activity activity) {
        // Only Serializable screens are read here; alligator's default converters also handle
        // Parcelable ones.
        return (S) activity.getIntent().getSerializableExtra(KEY_SCREEN);
    }

    @SuppressWarnings("unchecked")
    public <S extends Screen> S getScreen(Fragment fragment) {
        return fragment.getArguments() == null ? null : (S) fragment.getArguments().getSerializable(KEY_SCREEN);
    }
}
