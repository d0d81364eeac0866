// Stand-in for the alligator navigation library: attaches the navigator to the resumed activity.
package me.aartikov.alligator;

public interface NavigationContextBinder {
    void bind(NavigationContext navigationContext);

    void unbind();
}
