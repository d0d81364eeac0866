/*
 * Concrete view model with no behaviour of its own. It null-checks its five dependencies and
 * passes them unchanged, in the same order, to BaseAppViewModel.
 */
package ru.s7.btoaintouch.config.app;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.data.paging.NotificationRepository;

public final class AppViewModel extends BaseAppViewModel {
    public AppViewModel(Application application, AuthRepository authRepository, ArticleRepository articlesRepository, NotificationRepository notificationsRepository, AnalyticsService analyticsService) {
        // Each check throws an IllegalArgumentException that names the parameter, before the
        // superclass can receive a null. When several arguments are null, the first check to fail
        // decides which name is reported.
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(authRepository, "authRepository");
        Intrinsics.checkParameterIsNotNull(articlesRepository, "articlesRepository");
        Intrinsics.checkParameterIsNotNull(notificationsRepository, "notificationsRepository");
        Intrinsics.checkParameterIsNotNull(analyticsService, "analyticsService");
        super(application, authRepository, articlesRepository, notificationsRepository, analyticsService);
    }
}
