/*
 * Calls the static, argument-free Host.beforeApplication by reflection, then hands over to
 * Robolectric's own per-test setup, so that call comes first for every test using this runner.
 */
package ru.s7.btoaintouch.host;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/** Robolectric runner that sets the host up (Host.beforeApplication) before each test's application is created. */
public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The sandbox loads its own copy of Host; the plain Host.class here would be a different
        // class.
        Class<?> host = sandbox.bootstrappedClass(Host.class);
        host.getMethod("beforeApplication").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
