// Stand-in for the alligator navigation library: a navigation command that could not be carried out.
package me.aartikov.alligator.exceptions;

public class NavigationException extends RuntimeException {
    public NavigationException(String message) {
        super(message);
    }
}
