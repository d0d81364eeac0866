// Stand-in for the alligator navigation library: keeps one fragment per tab screen in a container, one attached at a time.
package me.aartikov.alligator.screenswitchers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.aartikov.alligator.Screen;
import me.aartikov.alligator.exceptions.NavigationException;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

public class FragmentScreenSwitcher implements ScreenSwitcher {
    private final NavigationFactory factory;
    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentScreenSwitcher(NavigationFactory factory, FragmentManager fragmentManager, int containerId) {
        this.factory = factory;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Fragments are tagged by screen class: each tab's fragment is added once, then detached when another tab is shown and
     * attached again, so the tab that goes stops and the tab that comes starts, with a new view.
     */
    @Override
    public void switchTo(Screen screen) {
        String tag = screen.getClass().getName();
        Fragment current = getCurrentFragment();
        Fragment target = fragmentManager.findFragmentByTag(tag);
        if (target != null && target == current) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) transaction.detach(current);
        if (target == null) {
            target = factory.createFragment(screen);
            if (target == null) throw new NavigationException("Screen " + tag + " is not registered as a fragment");
            transaction.add(containerId, target, tag);
        } else {
            transaction.attach(target);
        }
        transaction.commitNow();
    }

    /** The attached fragment in the container, or null. */
    public Fragment getCurrentFragment() {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == containerId && !fragment.isDetached()) return fragment;
        }
        return null;
    }
}
