/*
 * Contract for screens in the main container that handle back presses themselves.
 */
package ru.s7.btoaintouch.presentation.main;

public interface MainNavigator {
	void onBackPressed();
}
