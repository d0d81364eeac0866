// Stand-in for the alligator navigation library: marker for extra data passed along with a transition.
package me.aartikov.alligator.animations;

public interface AnimationData {
}
