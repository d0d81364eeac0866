package ru.s7.btoaintouch.data;

import io.reactivex.Single;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbacksExtKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.robolectric.RuntimeEnvironment;
import ru.s7.btoaintouch.host.Host;

/** The started app's objects, resolved through its Koin modules, and the outcome of their Singles. */
final class AppObjects {
    private AppObjects() {
    }

    static <T> T get(Class<T> type) {
        return ComponentCallbacksExtKt.getKoin(RuntimeEnvironment.getApplication()).getInstanceRegistry()
                .resolve(new InstanceRequest("", Reflection.getOrCreateKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    /** Subscribes and runs the main looper until the Single succeeds or fails; a failure is returned, not thrown. */
    static Object outcome(Single<?> single) {
        AtomicReference<Object> out = new AtomicReference<>();
        single.subscribe(out::set, out::set);
        Host.await("a result", () -> out.get() != null);
        return out.get();
    }

    @SuppressWarnings("unchecked")
    static <T> T result(Single<T> single) {
        Object out = outcome(single);
        if (out instanceof Throwable) throw new AssertionError((Throwable) out);
        return (T) out;
    }
}
