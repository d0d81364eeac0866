// Stand-in for the alligator navigation library: turns a Screen into the Intent that opens it.
package me.aartikov.alligator.functions;

import android.content.Context;
import android.content.Intent;

import me.aartikov.alligator.Screen;

public class ActivityConverter<S extends Screen> {
    private final Function2<Context, S, Intent> intentFunction;

    public ActivityConverter(Function2<Context, S, Intent> intentFunction) {
        this.intentFunction = intentFunction;
    }

    /**
     * Alligator's converter can also read the screen back from an Intent.
     */
    public Intent createIntent(Context context, S screen) {
        return intentFunction.call(context, screen);
    }
}
