/*
 * A single shared listener, held in INSTANCE, that BaseActivity attaches to each navigation
 * context it builds.
 */
package ru.s7.btoaintouch.presentation.base.screen;

import me.aartikov.alligator.exceptions.NavigationException;
import me.aartikov.alligator.listeners.NavigationErrorListener;

import org.jetbrains.annotations.NotNull;

/**
 * Logs navigation errors.
 */
final class NavigationErrorLogger implements NavigationErrorListener {
   @NotNull
   public static final NavigationErrorLogger INSTANCE;

   private NavigationErrorLogger() {
   }

   @Override
   public final void onNavigationError(@NotNull NavigationException exception) {
      // Only the exception message is logged through Timber, without the stack trace.
      timber.log.Timber.e("NavigationException: " + exception.getMessage());
   }

   static {
      INSTANCE = new NavigationErrorLogger();
   }
}
