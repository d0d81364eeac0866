/*
 * Blocks a test on one of the app's Singles by running the main looper, returning either its value
 * or its failure.
 */
package ru.s7.btoaintouch.data;

import io.reactivex.Single;
import java.util.concurrent.atomic.AtomicReference;
import ru.s7.btoaintouch.host.Host;

/** The outcome of the started app's Singles. */
final class AppObjects {
    private AppObjects() {
    }

    /** Subscribes and runs the main looper until the Single succeeds or fails; a failure is returned, not thrown. */
    static Object outcome(Single<?> single) {
        AtomicReference<Object> out = new AtomicReference<>();
        // Success and error both land in the same reference, so await stops on either one.
        single.subscribe(out::set, out::set);
        Host.await("a result", () -> out.get() != null);
        return out.get();
    }

    @SuppressWarnings("unchecked")
    static <T> T result(Single<T> single) {
        Object out = outcome(single);
        // result turns a failure into an AssertionError carrying it as the cause.
        if (out instanceof Throwable) throw new AssertionError((Throwable) out);
        return (T) out;
    }
}
