/*
 * Base for the app's configuration view model. It implements IAppConfig's load() with three
 * services passed in through the subclass's constructor. Through AndroidViewModel it holds the
 * Application rather than any activity.
 */
package ru.s7.btoaintouch.config.app;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import io.reactivex.schedulers.Schedulers;

import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.data.paging.NotificationRepository;

/**
 * The application's start-up work, run once by load() after the container has started: analytics
 * learns whether a session is already open, and a push token that has not reached the server yet
 * is sent again. Fresco is set up by the ImageLoader the application resolves right after load().
 */
public abstract class BaseAppViewModel extends AndroidViewModel implements IAppConfig {
    /**
     * Final fields set once in the constructor; load() reads them each time it runs.
     */
    private final AuthRepository authRepository;
    private final NotificationRepository notificationsRepository;
    private final AnalyticsService analyticsService;

    public BaseAppViewModel(Application application, AuthRepository authRepository, ArticleRepository articlesRepository, NotificationRepository notificationsRepository, AnalyticsService analyticsService) {
        super(application);
        this.authRepository = authRepository;
        this.notificationsRepository = notificationsRepository;
        this.analyticsService = analyticsService;
    }

    @Override
    public void load() {
        // The session check runs on the calling thread before the push request is built, so
        // analytics knows the login state first.
        analyticsService.setAuthorized(authRepository.hasValidSession());
        // A failed request comes back as false and leaves the token marked unsent for the next start.
        notificationsRepository.subscribeIfNeeded().subscribeOn(Schedulers.io()).subscribe();
    }
}
