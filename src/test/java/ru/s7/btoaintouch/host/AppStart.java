/*
 * Runs the app's start once under HostRunner with native graphics, so drawing produces real
 * pixels: it launches MainActivity as the launcher would, takes the screen it opens, prints that
 * screen's class and texts, and saves it as a PNG.
 */
package ru.s7.btoaintouch.host;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import ru.s7.btoaintouch.presentation.main.MainActivity;

/**
 * The start: Android's part under Robolectric. Launches the launcher activity, follows the screen it opens, prints the
 * visible texts and writes target/start.png. Run by the README's start command (not a test: surefire skips it).
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity screen = Host.start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // If the launcher activity started nothing, the launcher activity itself is the screen
        // shown.
        Activity next = Host.followIfStarted(screen);
        System.out.println("Screen: " + next.getClass().getSimpleName());
        for (String text : Host.texts(next)) System.out.println("  " + text);
        File png = new File("target/start.png");
        Host.png(next, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
