// Stand-in for the alligator navigation library: receives failed navigation commands.
package me.aartikov.alligator.listeners;

import me.aartikov.alligator.exceptions.NavigationException;

public interface NavigationErrorListener {
    void onNavigationError(NavigationException e);
}
