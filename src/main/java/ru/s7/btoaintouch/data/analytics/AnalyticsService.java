/*
 * Analytics contract for login and logout outcomes, the authorized user flag and screen tracking.
 */
package ru.s7.btoaintouch.data.analytics;

import android.support.v4.app.FragmentActivity;

public interface AnalyticsService {
    void logLoginFailure(String login);

    void logLoginSuccess(String login);

    void logLogoutFailure(String login);

    void logLogoutSuccess(String login);

    void setAuthorized(boolean authorized);

    /**
     * In FirebaseAnalyticsService, a null screenNameId means nothing is tracked.
     */
    void trackScreen(FragmentActivity activity, Integer screenNameId);
}
