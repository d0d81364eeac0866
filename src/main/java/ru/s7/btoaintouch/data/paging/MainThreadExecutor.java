/*
 * Executor that posts each Runnable to the main Looper, so commands run later, in posting order,
 * on the UI thread.
 */
package ru.s7.btoaintouch.data.paging;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    MainThreadExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
