package ru.s7.btoaintouch.data.analytics;

import android.support.v4.app.FragmentActivity;

public interface AnalyticsService {
    void logLoginFailure(String str);

    void logLoginSuccess(String str);

    void logLogoutFailure(String str);

    void logLogoutSuccess(String str);

    void setAuthorized(boolean z);

    /**
     * A null screen id means the screen is not tracked.
     */
    void trackScreen(FragmentActivity activity, Integer num);
}
