package ru.s7.btoaintouch.data.analytics;

import android.content.Context;
import android.os.Bundle;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import ru.s7.btoaintouch.R;

/**
 * Resolves event and screen names from string resources, so the context must be able to load this
 * app's resources.
 */
public final class FirebaseAnalyticsService implements AnalyticsService {
    private final Context context;
    private final FirebaseAnalytics firebaseAnalytics;

    @Override
    public void trackScreen(android.support.v4.app.FragmentActivity activity, Integer num) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // A null resource id tracks nothing. The activity's simple class name is sent as the
        // screen class.
        if (num != null) {
            this.firebaseAnalytics.setCurrentScreen(activity, this.context.getString(num.intValue()), activity.getClass().getSimpleName());
        }
    }

    public void logEvent(Integer num, Pair<String, String>... pairArr) {
        Intrinsics.checkParameterIsNotNull(pairArr, "params");
        // A null event id drops the whole event. A repeated parameter key keeps the last value.
        if (num != null) {
            Bundle bundle = new Bundle();
            for (Pair pair : pairArr) {
                bundle.putString((String) pair.getFirst(), (String) pair.getSecond());
            }
            this.firebaseAnalytics.logEvent(this.context.getString(num.intValue()), bundle);
        }
    }

    @Override
    public void logLoginSuccess(String str) {
        Intrinsics.checkParameterIsNotNull(str, "login");
        // Login success and failure share one event name. The parameter key tells them apart and
        // its value is the login.
        logEvent(Integer.valueOf(R.string.event_login_name), new Pair(this.context.getString(R.string.event_login_success), str));
    }

    @Override
    public void setAuthorized(boolean z) {
        // The value is sent as the text "true" or "false".
        this.firebaseAnalytics.setUserProperty("authorized", String.valueOf(z));
    }

    @Override
    public void logLoginFailure(String str) {
        Intrinsics.checkParameterIsNotNull(str, "login");
        logEvent(Integer.valueOf(R.string.event_login_name), new Pair(this.context.getString(R.string.event_login_failure), str));
    }

    @Override
    public void logLogoutSuccess(String str) {
        Intrinsics.checkParameterIsNotNull(str, "login");
        // Logout events use the same layout as login events, with a different event name.
        logEvent(Integer.valueOf(R.string.event_logout_name), new Pair(this.context.getString(R.string.event_logout_success), str));
    }

    @Override
    public void logLogoutFailure(String str) {
        Intrinsics.checkParameterIsNotNull(str, "login");
        logEvent(Integer.valueOf(R.string.event_logout_name), new Pair(this.context.getString(R.string.event_logout_failure), str));
    }

    public FirebaseAnalyticsService(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(context)");
        this.firebaseAnalytics = instance;
    }
}
