package ru.s7.btoaintouch.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import kotlin.jvm.internal.Reflection;
import newsserver.NewsServer;
import org.koin.android.ext.android.ComponentCallbacksExtKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Android host's part, under Robolectric: starts the news server stand-in on the address the app is set to, the
 * keystore stand-in, activities the way Android would (following the intents the app starts), and reads what a screen shows.
 */
public final class Host {
    private static NewsServer server;
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    private Host() {
    }

    /**
     * Runs before each test's application is created (HostRunner): the keystore, a clean Koin holder, and the server
     * once per JVM on the address the app is set to (the string resource server_url).
     */
    public static NewsServer beforeApplication() {
        AndroidKeyStoreStandIn.install();
        try {
            Field koin = StandAloneContext.class.getDeclaredField("koin");
            koin.setAccessible(true);
            koin.set(null, null);
            // FileProvider keeps each authority's paths in a static cache, which would point at an earlier test's files dir.
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            try {
                String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
                String url = strings.replaceAll("(?s).*name=\"server_url\"[^>]*>([^<]*)<.*", "$1");
                int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1"));
                server = NewsServer.start(port, new File("stubs/newsserver"));
            } catch (java.net.BindException e) {
                System.out.println("A server already listens on the app's port: using it");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** What the started app's Koin gives for this type. */
    public static <T> T koin(Class<T> type) {
        return ComponentCallbacksExtKt.getKoin(RuntimeEnvironment.getApplication()).getInstanceRegistry()
                .resolve(new InstanceRequest("", Reflection.getOrCreateKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    public static NewsServer server() {
        return server;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        idle();
        return activity;
    }

    /** The activity {@code from} started, if any, else {@code from} itself. */
    public static Activity followIfStarted(Activity from) {
        boolean started = shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        return started ? follow(from) : from;
    }

    /** Starts the activity that {@code from} started last, as the system would (pausing {@code from} first). */
    public static Activity follow(Activity from) {
        if (controllers.containsKey(from)) controllers.get(from).pause();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back from {@code top} (finished or not) to {@code below}, as the system would: top is destroyed, below resumes. */
    public static void back(Activity top, Activity below) {
        controllers.get(top).pause().stop().destroy();
        controllers.get(below).resume();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A pull ends in the refresh layout's listener (the gesture's spinner animation doesn't run under Robolectric, so the test calls it). */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
            else if (hint != null && hint.length() > 0) out.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void png(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
