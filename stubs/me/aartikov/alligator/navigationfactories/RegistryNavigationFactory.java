// Stand-in for the alligator navigation library: a NavigationFactory filled by register* calls, keyed by screen class.
package me.aartikov.alligator.navigationfactories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.aartikov.alligator.Screen;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.functions.ActivityConverter;

public class RegistryNavigationFactory implements NavigationFactory {
    private final Map<Class<?>, ActivityConverter<Screen>> activities = new HashMap<>();
    private final Map<Class<?>, Class<? extends Fragment>> fragments = new HashMap<>();
    private final Map<Class<?>, Class<? extends DialogFragment>> dialogs = new HashMap<>();

    public <S extends Screen> void registerActivity(Class<S> screenClass, Class<? extends Activity> activityClass) {
        registerActivity(screenClass, activityClass, null);
    }

    /** Without a converter the Intent is Intent(context, activityClass) carrying the Screen as an extra. */
    @SuppressWarnings("unchecked")
    public <S extends Screen> void registerActivity(Class<S> screenClass, Class<? extends Activity> activityClass,
                                                    ActivityConverter<S> converter) {
        if (converter == null) {
            // A screen that is not Serializable fails this cast when the Intent is built, whereas
            // alligator's default converter also stores Parcelable screens.
            converter = new ActivityConverter<>((context, screen) ->
                    new Intent(context, activityClass).putExtra(ScreenResolver.KEY_SCREEN, (Serializable) screen));
        }
        activities.put(screenClass, (ActivityConverter<Screen>) converter);
    }

    public <S extends Screen> void registerFragment(Class<S> screenClass, Class<? extends Fragment> fragmentClass) {
        fragments.put(screenClass, fragmentClass);
    }

    public <S extends Screen> void registerDialogFragment(Class<S> screenClass, Class<? extends DialogFragment> dialogFragmentClass) {
        dialogs.put(screenClass, dialogFragmentClass);
    }

    @Override
    public Intent createActivityIntent(Context context, Screen screen) {
        ActivityConverter<Screen> converter = activities.get(screen.getClass());
        return converter == null ? null : converter.createIntent(context, screen);
    }

    @Override
    public Fragment createFragment(Screen screen) {
        return instantiate(fragments.get(screen.getClass()), screen);
    }

    @Override
    public DialogFragment createDialogFragment(Screen screen) {
        return instantiate(dialogs.get(screen.getClass()), screen);
    }

    private static <F extends Fragment> F instantiate(Class<F> fragmentClass, Screen screen) {
        if (fragmentClass == null) return null;
        F fragment;
        try {
            fragment = fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + fragmentClass.getName(), e);
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable(ScreenResolver.KEY_SCREEN, (Serializable) screen);
        fragment.setArguments(arguments);
        return fragment;
    }
}
