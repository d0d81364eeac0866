/*
 * Maps each navigation screen class to what opens it for the Alligator library. Three system
 * screens go through intent factories, six screens to activities, four destinations to fragments
 * and seven dialog screens to dialog fragments. Every mapping is set in the constructor, so a
 * screen class not registered there has no mapping.
 */
package ru.s7.btoaintouch.domain.navigation;

import ru.s7.btoaintouch.domain.screen.system.BackScreen;
import ru.s7.btoaintouch.domain.screen.system.CloseScreen;
import ru.s7.btoaintouch.domain.screen.system.SystemViewScreen;
import ru.s7.btoaintouch.domain.destinations.FingerprintDestination;
import ru.s7.btoaintouch.domain.destinations.LoginDestination;
import ru.s7.btoaintouch.domain.destinations.PinLoginDestination;
import ru.s7.btoaintouch.domain.destinations.PinSetupDestination;
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen;
import ru.s7.btoaintouch.domain.screen.content.ArticlesFilterScreen;
import ru.s7.btoaintouch.domain.screen.content.HomeScreen;
import ru.s7.btoaintouch.domain.screen.content.PinScreen;
import ru.s7.btoaintouch.domain.screen.content.ProfileScreen;
import ru.s7.btoaintouch.domain.screen.content.SearchScreen;
import ru.s7.btoaintouch.domain.screen.dialog.CancelDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.ConfirmDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.DismissDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.EmptyDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.InfoDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.ProgressDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.RetryDialogScreen;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListFragment;
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailActivity;
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterActivity;
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListFragment;
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupActivity;
import ru.s7.btoaintouch.presentation.auth.login.LoginActivity;
import ru.s7.btoaintouch.presentation.auth.pin.PinActivity;
import ru.s7.btoaintouch.presentation.base.dialog.InfoDialogFragment;
import ru.s7.btoaintouch.presentation.base.dialog.MessageDialogFragment;
import ru.s7.btoaintouch.presentation.main.MainActivity;
import ru.s7.btoaintouch.presentation.notifications.NotificationsListFragment;
import ru.s7.btoaintouch.presentation.settings.SettingsFragment;

// Registers the system screens together with the factories that build their intents.
public final class IntentRouter extends me.aartikov.alligator.navigationfactories.RegistryNavigationFactory {

    /**
     * Registration runs per router instance, so each new IntentRouter builds the full table again.
     */
    public IntentRouter() {
        // No activity class is passed; the ActivityConverter wraps SettingsIntentFactory, so
        // CloseScreen opens the system settings.
        registerActivity(CloseScreen.class, null, new me.aartikov.alligator.functions.ActivityConverter(SettingsIntentFactory.INSTANCE));
        // SystemViewScreen carries its own intent, which ActionIntentFactory returns unchanged.
        registerActivity(SystemViewScreen.class, null, new me.aartikov.alligator.functions.ActivityConverter(ActionIntentFactory.INSTANCE));
        // BackScreen opens fingerprint enrollment from API 28 and the security settings before
        // that, as FingerprintIntentFactory decides.
        registerActivity(BackScreen.class, null, new me.aartikov.alligator.functions.ActivityConverter(FingerprintIntentFactory.INSTANCE));
        // The app's own screens: activities, the bottom navigation tabs and the dialogs.
        registerActivity(HomeScreen.class, MainActivity.class);
        // ProfileScreen is served by LoginActivity and, two lines down, SearchScreen by
        // FingerprintSetupActivity; a screen's activity is whatever class is paired with it here.
        registerActivity(ProfileScreen.class, LoginActivity.class);
        registerActivity(PinScreen.class, PinActivity.class);
        registerActivity(SearchScreen.class, FingerprintSetupActivity.class);
        // Article detail and filter are separate activities rather than fragments inside
        // MainActivity.
        registerActivity(ArticleDetailScreen.class, ArticleDetailActivity.class);
        registerActivity(ArticlesFilterScreen.class, ArticlesFilterActivity.class);
        // The four destination classes map to the list, bookmarks, notifications and settings
        // fragments, registered with registerFragment so they are shown as fragments rather than
        // started as activities.
        registerFragment(LoginDestination.class, ArticlesListFragment.class);
        registerFragment(PinLoginDestination.class, BookmarksListFragment.class);
        registerFragment(FingerprintDestination.class, NotificationsListFragment.class);
        registerFragment(PinSetupDestination.class, SettingsFragment.class);
        // Only InfoDialogScreen has its own fragment; the six screens below all share
        // MessageDialogFragment.
        registerDialogFragment(InfoDialogScreen.class, InfoDialogFragment.class);
        registerDialogFragment(ConfirmDialogScreen.class, MessageDialogFragment.class);
        registerDialogFragment(DismissDialogScreen.class, MessageDialogFragment.class);
        registerDialogFragment(RetryDialogScreen.class, MessageDialogFragment.class);
        registerDialogFragment(ProgressDialogScreen.class, MessageDialogFragment.class);
        registerDialogFragment(CancelDialogScreen.class, MessageDialogFragment.class);
        registerDialogFragment(EmptyDialogScreen.class, MessageDialogFragment.class);
    }

}
