// Stand-in for the alligator navigation library: a two-argument function.
package me.aartikov.alligator.functions;

public interface Function2<A, B, R> {
    R call(A a, B b);
}
