package ru.s7.btoaintouch.presentation.main;

import d.a.a.f.g_2;

/**
 * Stateless shared handler that logs navigation exceptions with their message.
 */
final class MainActivity$b implements g_2 {
	public static final MainActivity$b INSTANCE = new MainActivity$b();

	MainActivity$b() {
	}

	@Override
	public final void a(d.a.a.c.e_2 it) {
		g.a.a_2.b("NavigationException: " + it.getMessage());
	}
}
