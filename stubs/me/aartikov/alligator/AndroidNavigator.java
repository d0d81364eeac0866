// Stand-in for the alligator navigation library: runs navigation commands on the bound activity, queueing them while none is bound.
package me.aartikov.alligator;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import me.aartikov.alligator.animations.AnimationData;
import me.aartikov.alligator.exceptions.NavigationException;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

public class AndroidNavigator implements Navigator, NavigationContextBinder {
    private final NavigationFactory factory;
    private final ScreenResolver screenResolver = new ScreenResolver();
    private final Queue<Runnable> pending = new ArrayDeque<>();
    private NavigationContext context;

    public AndroidNavigator(NavigationFactory factory) {
        this.factory = factory;
    }

    public ScreenResolver getScreenResolver() {
        return screenResolver;
    }

    @Override
    public void bind(NavigationContext navigationContext) {
        context = navigationContext;
        Runnable command;
        while (context != null && (command = pending.poll()) != null) execute(command);
    }

    @Override
    public void unbind() {
        context = null;
    }

    @Override
    public void goForward(Screen screen) {
        execute(() -> {
            FragmentActivity activity = context.activity;
            // Only dialog and activity screens are opened here; alligator's goForward can also add
            // a fragment screen to a container.
            DialogFragment dialog = factory.createDialogFragment(screen);
            if (dialog != null) {
                dialog.show(activity.getSupportFragmentManager(), screen.getClass().getName());
            } else {
                activity.startActivity(intentFor(screen));
            }
        });
    }

    /** The animation data is not used. */
    @Override
    public void goForward(Screen screen, AnimationData animationData) {
        goForward(screen);
    }

    @Override
    public void replace(Screen screen) {
        execute(() -> {
            context.activity.startActivity(intentFor(screen));
            context.activity.finish();
        });
    }

    @Override
    public void goBack() {
        execute(() -> {
            List<Fragment> fragments = context.activity.getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) instanceof DialogFragment) {
                    ((DialogFragment) fragments.get(i)).dismiss();
                    return;
                }
            }
            context.activity.finish();
        });
    }

    @Override
    public void reset(Screen screen) {
        execute(() -> context.activity.startActivity(
                intentFor(screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
    }

    @Override
    public void switchTo(Screen screen) {
        execute(() -> {
            if (context.screenSwitcher == null) {
                throw new NavigationException("No screen switcher to switch to " + screen.getClass().getName());
            }
            context.screenSwitcher.switchTo(screen);
        });
    }

    private Intent intentFor(Screen screen) {
        Intent intent = factory.createActivityIntent(context.activity, screen);
        if (intent == null) throw new NavigationException("Screen " + screen.getClass().getName() + " is not registered as an activity");
        return intent;
    }

    /** Runs the command now if a context is bound, else at the next bind; failures go to the context's error listener. */
    private void execute(Runnable command) {
        if (context == null) {
            pending.add(command);
            return;
        }
        try {
            command.run();
        } catch (NavigationException e) {
            if (context.errorListener == null) throw e;
            context.errorListener.onNavigationError(e);
        }
    }
}
