/*
 * Navigates in response to push notifications. A local notification opens the detail screen of the
 * article whose id it carries, and a remote notification resets navigation to the home screen
 * without reading its contents. The Navigator from the constructor is the only state. The action
 * stream comes from BaseInteractor.
 */
package ru.s7.btoaintouch.domain.interactors.common;

import kotlin.jvm.internal.Intrinsics;

import me.aartikov.alligator.Navigator;

import ru.s7.btoaintouch.domain.contracts.push.PushContract;
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor;
import ru.s7.btoaintouch.domain.notices.LocalNotification;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen;
import ru.s7.btoaintouch.domain.screen.content.HomeScreen;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public final class ArticleNavigationInteractor extends BaseInteractor<BaseMarker> implements PushContract.PushInteractor {
    private final Navigator navigator;

    @Override
    public void handleLocalNotification(LocalNotification localNotification) {
        Intrinsics.checkParameterIsNotNull(localNotification, "notificationArticleData");
        Long articleId = localNotification.getPayload();
        // The Long payload becomes its decimal text, for example 42L gives "42". A null payload
        // gives null here and an empty id just below.
        String articleIdStr = articleId != null ? String.valueOf(articleId.longValue()) : null;
        if (articleIdStr == null) {
            articleIdStr = "";
        }
        // Even a notification with no payload opens a detail screen, with an empty id; the
        // screen's second argument is always null.
        navigator.replace(new ArticleDetailScreen(articleIdStr, null));
    }

    @Override
    public void handleNotification(Notification notification) {
        Intrinsics.checkParameterIsNotNull(notification, "notificationData");
        // Every remote notification leads to the same home screen, whatever it holds.
        this.navigator.reset(HomeScreen.INSTANCE);
    }

    public ArticleNavigationInteractor(Navigator navigator) {
        Intrinsics.checkParameterIsNotNull(navigator, "navigator");
        this.navigator = navigator;
    }
}
