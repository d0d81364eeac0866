// Stand-in for the alligator navigation library: marker for a navigation destination.
package me.aartikov.alligator;

public interface Screen {
}
