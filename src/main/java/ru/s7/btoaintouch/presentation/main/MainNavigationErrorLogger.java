/*
 * A NavigationErrorListener that turns each navigation failure into one Timber error line. Callers
 * share the INSTANCE singleton.
 */
package ru.s7.btoaintouch.presentation.main;

import me.aartikov.alligator.listeners.NavigationErrorListener;

/**
 * Stateless shared handler that logs navigation exceptions with their message.
 */
final class MainNavigationErrorLogger implements NavigationErrorListener {
	public static final MainNavigationErrorLogger INSTANCE = new MainNavigationErrorLogger();

	MainNavigationErrorLogger() {
	}

	@Override
	public final void onNavigationError(me.aartikov.alligator.exceptions.NavigationException exception) {
		// Only the message is logged, prefixed with "NavigationException: ". A null message is
		// printed as null.
		timber.log.Timber.e("NavigationException: " + exception.getMessage());
	}
}
