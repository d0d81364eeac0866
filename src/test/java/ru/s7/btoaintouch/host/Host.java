/*
 * Static harness every HostRunner test shares. beforeApplication prepares each test, then start,
 * follow and back imitate Android's task, driving Robolectric ActivityControllers kept in
 * insertion order; idle and await run the main looper, while texts and png read a screen. Two
 * pieces of state live here: the server, started once per JVM, and the controllers map, cleared
 * per test. follow and followIfStarted only work after an activity has queued an intent.
 */
package ru.s7.btoaintouch.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    /**
     * Stays null until a start succeeds; withTheServerDown replaces it with a new instance on the
     * same port.
     */
    private static NewsServer server;
    /** The task: the activities started, oldest first. */
    private static final Map<Activity, ActivityController<?>> controllers = new LinkedHashMap<>();

    private Host() {
    }

    /**
     * Runs before each test's application is created (HostRunner): the keystore, a clean Koin holder, and the server
     * once per JVM on the address the app is set to (the string resource server_url).
     */
    public static NewsServer beforeApplication() {
        AndroidKeyStoreStandIn.install();
        // Activities of the previous test must not count as this test's task.
        controllers.clear();
        try {
            Field koin = StandAloneContext.class.getDeclaredField("koin");
            koin.setAccessible(true);
            // Clears Koin's static holder, so this test's application starts Koin afresh rather
            // than meeting the previous test's context.
            koin.set(null, null);
            // FileProvider keeps each authority's paths in a static cache, which would point at an earlier test's files dir.
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The server outlives tests: only the first call of the JVM, or one after a failed bind,
        // starts it.
        if (server == null) {
            try {
                String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
                // Takes the text of the server_url element from the strings file, so the server
                // listens where the app connects.
                String url = strings.replaceAll("(?s).*name=\"server_url\"[^>]*>([^<]*)<.*", "$1");
                // The port is the digits after the last colon, with an optional trailing slash.
                int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1"));
                server = NewsServer.start(port, new File("stubs/newsserver"));
            } catch (java.net.BindException e) {
                // The port is taken: the server already listening is used, the field stays null
                // and the next call tries again.
                System.out.println("A server already listens on the app's port: using it");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** What the started app's Koin gives for this type. */
    public static <T> T koin(Class<T> type) {
        // Resolves with an empty name and no scope from the Koin of the current test's
        // application.
        return ComponentCallbacksExtKt.getKoin(RuntimeEnvironment.getApplication()).getInstanceRegistry()
                .resolve(new InstanceRequest("", Reflection.getOrCreateKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    public static NewsServer server() {
        return server;
    }

    /** Runs {@code during} while the server is down, then starts it again on its port (with no sessions). */
    public static void withTheServerDown(Runnable during) throws IOException {
        server.stop();
        try {
            during.run();
        } finally {
            // The server restarts in finally even when the runnable throws; port() is read from
            // the stopped instance.
            server = NewsServer.start(server.port(), new File("stubs/newsserver"));
        }
    }

    /** Starts the activity over the task, pausing the one shown, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Every live activity is brought to paused, the state Android leaves one in when another
        // starts over it; paused ones are left as they are.
        for (Activity below : controllers.keySet()) if (!below.isDestroyed()) end(below, Lifecycle.State.STARTED);
        // setup() runs create, start, post-create, resume and visible in one step.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        idle();
        return activity;
    }

    /** The controller the host drives the activity with, for the lifecycle steps a test takes itself. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        // Null for an activity the host did not start.
        return (ActivityController<T>) controllers.get(activity);
    }

    /** The activity {@code from} started, if any, else {@code from} itself. */
    public static Activity followIfStarted(Activity from) {
        // An intent started from the application context is queued on the application's shadow,
        // not the activity's, so both queues are checked.
        boolean started = shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        return started ? follow(from) : from;
    }

    /**
     * Starts the activity that {@code from} started last, as the system would, and destroys the finished activities
     * once it is shown. A task cleared by the intent is destroyed first; a singleTask activity that is alive loses the
     * activities above it, gets the intent and comes back instead of a new one.
     */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Same two queues as in followIfStarted, the activity's first.
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            List<Activity> task = new ArrayList<>(controllers.keySet());
            // Destroyed activities no longer count as part of the task.
            task.removeIf(Activity::isDestroyed);
            // The index of the activity that stays on top: -1 when the task is cleared, the live
            // instance for a singleTask activity, else the task's size. With [Main, Detail] and a
            // singleTask Main, it is 0; for a standard activity it is 2; with
            // FLAG_ACTIVITY_CLEAR_TASK it is -1.
            int alive = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? -1 : singleTask(intent) ? indexOfAlive(task, type) : task.size();
            // Destroys, newest first, every activity above that index; with -1 all go, with the
            // task's size none.
            for (int i = task.size() - 1; i > alive && i >= 0; i--) end(task.remove(i));
            Activity next;
            // No instance to reuse, so a new one starts over what is left of the task.
            if (alive < 0 || alive == task.size()) {
                next = start(type, intent);
            } else {
                next = task.get(alive);
                // start() left it paused, so it is stopped first, the state from which the
                // controller's newIntent, restart and resume replay a return to the front.
                end(next, Lifecycle.State.CREATED);
                controllers.get(next).newIntent(intent).restart().resume();
            }
            // Only what is still in the task is checked here; activities that called finish() go
            // after the next one is shown.
            for (Activity finished : task) if (finished.isFinishing()) end(finished);
            idle();
            return next;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the activity down to the given state (paused: STARTED, stopped: CREATED), from the one it is in. */
    private static void end(Activity activity, Lifecycle.State to) {
        ActivityController<?> controller = controllers.get(activity);
        // The state is read once, and each step only moves down: from resumed to destroyed runs
        // pause, stop, destroy; asking for paused when already stopped does nothing.
        Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED) && !to.isAtLeast(Lifecycle.State.RESUMED)) controller.pause();
        if (state.isAtLeast(Lifecycle.State.STARTED) && !to.isAtLeast(Lifecycle.State.STARTED)) controller.stop();
        if (to == Lifecycle.State.DESTROYED) controller.destroy();
    }

    private static void end(Activity activity) {
        end(activity, Lifecycle.State.DESTROYED);
    }

    private static boolean singleTask(Intent intent) throws PackageManager.NameNotFoundException {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
    }

    /** The index of the live, unfinished instance of {@code type} in the task, or the task's size if there is none. */
    private static int indexOfAlive(List<Activity> task, Class<? extends Activity> type) {
        // A finishing instance is not reused; it is left to be destroyed after the next screen
        // shows.
        for (int i = 0; i < task.size(); i++) if (type.isInstance(task.get(i)) && !task.get(i).isFinishing()) return i;
        return task.size();
    }

    /** Back from {@code top} (finished or not) to {@code below}, as the system would: top is destroyed, below resumes. */
    public static void back(Activity top, Activity below) {
        // The top activity is destroyed whether or not it called finish(), then the one below,
        // paused by start, resumes.
        end(top);
        controllers.get(below).resume();
        idle();
    }

    public static void idle() {
        // Runs whatever is queued on the main looper now, without advancing to delayed tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    public static void await(String what, BooleanSupplier condition) {
        // Gives background work up to 10 seconds, idling the main looper every 20 milliseconds so
        // the results it posts are delivered.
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
            // The listener is read through reflection on the field, since the layout has no getter
            // for it.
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
        // A view that is not shown is skipped along with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text is trimmed and blank text falls back to the hint, in brackets, so an empty
            // field still shows what it asks for.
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
        // Bitmap.createBitmap rejects a size of 0, so a window not yet laid out still gives a 1 by
        // 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
