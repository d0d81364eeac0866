/*
 * Sends analytics to Firebase Analytics and turns string resource ids into event names and
 * parameter keys. Each login or logout method picks an event-name resource and a success or
 * failure key. It passes the login as that key's value through logEvent, which builds the Bundle.
 * Screen tracking and the authorized user property go straight to the FirebaseAnalytics instance
 * fetched in the constructor.
 */
package ru.s7.btoaintouch.data.analytics;

import android.content.Context;
import android.os.Bundle;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import ru.s7.btoaintouch.R;

public final class FirebaseAnalyticsService implements AnalyticsService {
    private final Context context;
    private final FirebaseAnalytics firebaseAnalytics;

    @Override
    public void trackScreen(android.support.v4.app.FragmentActivity activity, Integer screenNameId) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // A null id skips tracking. The screen class reported is the activity's simple class name.
        if (screenNameId != null) {
            this.firebaseAnalytics.setCurrentScreen(activity, this.context.getString(screenNameId.intValue()), activity.getClass().getSimpleName());
        }
    }

    /**
     * A null eventNameId drops the event without any error. Each pair becomes one string entry in
     * the Bundle, and a repeated key keeps its last value, so (a,x),(a,y) gives a=y.
     */
    public void logEvent(Integer eventNameId, Pair<String, String>... params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        if (eventNameId != null) {
            Bundle bundle = new Bundle();
            for (Pair<String, String> pair : params) {
                bundle.putString(pair.getFirst(), pair.getSecond());
            }
            // The event name sent is the resolved resource string, not the numeric id.
            this.firebaseAnalytics.logEvent(this.context.getString(eventNameId.intValue()), bundle);
        }
    }

    @Override
    public void logLoginSuccess(String login) {
        Intrinsics.checkParameterIsNotNull(login, "login");
        // Logs the login event with one parameter: the key is the event_login_success string and
        // the value is the login. Success and failure share one event name and differ only by the
        // parameter key.
        logEvent(R.string.event_login_name, new Pair<>(this.context.getString(R.string.event_login_success), login));
    }

    @Override
    public void setAuthorized(boolean authorized) {
        // Stored as the text "true" or "false" under the user property "authorized".
        this.firebaseAnalytics.setUserProperty("authorized", String.valueOf(authorized));
    }

    @Override
    public void logLoginFailure(String login) {
        Intrinsics.checkParameterIsNotNull(login, "login");
        logEvent(R.string.event_login_name, new Pair<>(this.context.getString(R.string.event_login_failure), login));
    }

    @Override
    public void logLogoutSuccess(String login) {
        Intrinsics.checkParameterIsNotNull(login, "login");
        logEvent(R.string.event_logout_name, new Pair<>(this.context.getString(R.string.event_logout_success), login));
    }

    @Override
    public void logLogoutFailure(String login) {
        Intrinsics.checkParameterIsNotNull(login, "login");
        logEvent(R.string.event_logout_name, new Pair<>(this.context.getString(R.string.event_logout_failure), login));
    }

    public FirebaseAnalyticsService(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // Fetched once here and reused by every method.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(context)");
        this.firebaseAnalytics = instance;
    }
}
