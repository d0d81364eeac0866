/*
 * Verifies that the app's Koin graph can build every dependency that screens, view models and
 * providers ask for, each inside the scope its screen opens. It also checks that a screen's scope
 * and view model follow the activity lifecycle. Requests go straight to the instance registry
 * through a helper that takes the definition's name and any constructor parameters. The second
 * test builds the filter screen from the app's own navigation factory, then recreates it and
 * destroys it.
 */
package ru.s7.btoaintouch.config.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.Collections;
import kotlin.jvm.internal.Reflection;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.navigationfactories.NavigationFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.android.ComponentCallbacksExtKt;
import org.koin.core.KoinContext;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import ru.s7.btoaintouch.config.app.IAppConfig;
import ru.s7.btoaintouch.config.feature.FeatureManager;
import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.data.network.api2.ImageLoader;
import ru.s7.btoaintouch.domain.contracts.articles.ArticleDetailContract;
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesFilterContract;
import ru.s7.btoaintouch.domain.contracts.auth.FingerprintContract;
import ru.s7.btoaintouch.domain.contracts.auth.PinContract;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatter;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatter;
import ru.s7.btoaintouch.domain.interactors.common.PushNotificationsContract;
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen;
import ru.s7.btoaintouch.domain.screen.content.ArticlesFilterScreen;
import ru.s7.btoaintouch.domain.screen.content.PinScreen;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksAdapter;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListViewModel;
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailViewModel;
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterActivity;
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterViewModel;
import ru.s7.btoaintouch.presentation.articles.list.ArticlesAdapter;
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListViewModel;
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupViewModel;
import ru.s7.btoaintouch.presentation.auth.login.LoginViewModel;
import ru.s7.btoaintouch.presentation.auth.pin.PinViewModel;
import ru.s7.btoaintouch.presentation.base.IToolbarDecorator;
import ru.s7.btoaintouch.presentation.main.MainViewModel;
import ru.s7.btoaintouch.presentation.notifications.NotificationsListViewModel;
import ru.s7.btoaintouch.presentation.push.NotificationHandlerViewModel;
import ru.s7.btoaintouch.presentation.settings.SettingsViewModel;

/** The Koin the app starts with AppModules' module list: what screens, view models and providers request resolves. */
@RunWith(HostRunner.class)
public class DiTest {
    /**
     * The same Koin context the started application uses, so definitions resolve exactly as they
     * do at runtime.
     */
    private final KoinContext koin = ComponentCallbacksExtKt.getKoin(RuntimeEnvironment.getApplication());

    /**
     * Resolves by Kotlin class and definition name, with an empty name for unnamed definitions.
     * The varargs become the parameter list supplied lazily to definitions that take arguments,
     * such as a view model's screen. A definition Koin cannot satisfy throws and fails the test.
     */
    private Object get(Class<?> type, String name, Object... parameters) {
        return koin.getInstanceRegistry().resolve(new InstanceRequest(name, Reflection.getOrCreateKotlinClass(type), null,
                () -> ParameterListKt.parametersOf(parameters)));
    }

    @Test
    public void everyRequestResolvesInTheScopeItsScreenOpens() {
        // The app (IAppConfig, ImageLoader), the screens' bases, the article screens, the push service and the converters.
        for (Class<?> type : new Class<?>[]{IAppConfig.class, ImageLoader.class, NavigationContextBinder.class, ScreenResolver.class,
                AnalyticsService.class, NavigationFactory.class, FeatureManager.class, DateFormatter.class,
                AttachmentInfoFormatter.class, PushNotificationsContract.class, Gson.class}) {
            get(type, "");
        }
        // Both named formats are found by name and are the pattern their name says.
        assertEquals("dd MMMM yyyy", ((SimpleDateFormat) get(SimpleDateFormat.class, "dd MMMM yyyy")).toPattern());
        assertEquals("HH:mm", ((SimpleDateFormat) get(SimpleDateFormat.class, "HH:mm")).toPattern());

        // Each screen's scope is opened before its scoped definitions are requested;
        // getOrCreateScope reuses a scope that is already open.
        koin.getOrCreateScope("MAIN_SCOPE");
        get(MainViewModel.class, "");
        koin.getOrCreateScope("LOGIN_SCOPE");
        get(LoginViewModel.class, "");
        koin.getOrCreateScope("PIN_SCOPE");
        // Each PIN mode gets its own PinScreen parameter for the view model and its own
        // interactor, registered under the mode's name.
        for (String pin : new String[]{"PIN_LOGIN_NAME", "PIN_SETUP_NAME", "PIN_RESET_NAME"}) {
            PinScreen screen = new PinScreen(pin);
            get(PinViewModel.class, "", screen);
            get(PinContract.IPinViewModel.class, "", screen);
            get(PinContract.PinInteractor.class, pin);
        }
        koin.getOrCreateScope("FINGERPRINT_SCOPE");
        get(FingerprintSetupViewModel.class, "");
        get(FingerprintContract.IFingerprintSetupInteractor.class, "");
        // The list screens register their toolbar decorator under the screen's name, so each of
        // the three is requested by name.
        koin.getOrCreateScope("ARTICLES_LIST_SCOPE");
        get(IToolbarDecorator.class, "ARTICLES_LIST_NAME");
        get(ArticlesAdapter.class, "");
        get(ArticlesListViewModel.class, "");
        koin.getOrCreateScope("BOOKMARKS_LIST_SCOPE");
        get(IToolbarDecorator.class, "BOOKMARKS_LIST_NAME");
        get(BookmarksAdapter.class, "");
        get(BookmarksListViewModel.class, "");
        koin.getOrCreateScope("NOTIFICATIONS_LIST_SCOPE");
        get(IToolbarDecorator.class, "NOTIFICATIONS_LIST_NAME");
        get(NotificationsListViewModel.class, "");
        koin.getOrCreateScope("SETTINGS_SCOPE");
        get(SettingsViewModel.class, "");
        koin.getOrCreateScope("ARTICLE_DETAIL_SCOPE");
        // The detail view model takes the screen as a parameter; id "1" with a null second field
        // is enough to build it.
        ArticleDetailScreen detail = new ArticleDetailScreen("1", null);
        get(ArticleDetailViewModel.class, "", detail);
        get(ArticleDetailContract.ViewModel.class, "", detail);
        // Opened with createScope; the next test checks this name is gone once its screen is
        // destroyed.
        koin.createScope("ARTICLE_FILTER_SCOPE");
        ArticlesFilterScreen filter = new ArticlesFilterScreen(Collections.emptyList(), Collections.emptyList(),
                Collections.emptySet(), Collections.emptySet());
        get(ArticlesFilterViewModel.class, "", filter);
        get(IArticlesFilterContract.ArticlesFilterActions.class, "", filter);
        koin.getOrCreateScope("NOTIFICATION_HANDLER_SCOPE");
        get(NotificationHandlerViewModel.class, "");
    }

    /** The view model the screen's ViewModelStore holds (none held: the factory fails). */
    private static ArticlesFilterViewModel storedViewModel(ArticlesFilterActivity activity) {
        // ViewModelProvider returns a stored instance and calls the factory only when none is
        // stored. A throwing factory therefore makes the lookup proof that the screen kept one.
        return new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> type) {
                throw new AssertionError("no view model kept");
            }
        }).get(ArticlesFilterViewModel.class);
    }

    @Test
    public void aRecreatedScreenReopensItsScopeAndKeepsItsViewModelUntilItIsDestroyed() {
        // The intent comes from the app's NavigationFactory, so it carries the screen argument the
        // same way real navigation does.
        Intent intent = ((NavigationFactory) get(NavigationFactory.class, "")).createActivityIntent(RuntimeEnvironment.getApplication(),
                new ArticlesFilterScreen(Collections.emptyList(), Collections.emptyList(), Collections.emptySet(), Collections.emptySet()));
        // setup() takes the activity through create, start and resume.
        ActivityController<ArticlesFilterActivity> screen = Robolectric.buildActivity(ArticlesFilterActivity.class, intent).setup();
        Object viewModel = storedViewModel(screen.get());
        // Recreation replaces the activity instance; the view model must survive it in the
        // retained ViewModelStore.
        screen.recreate();
        Host.idle();
        assertSame(viewModel, storedViewModel(screen.get()));

        // Full teardown after recreation; destroying the screen is what must close the scope.
        screen.pause().stop().destroy();
        try {
            // getScope throws IllegalStateException for a scope that is not open, which is the
            // passing outcome here.
            koin.getScope("ARTICLE_FILTER_SCOPE");
            fail("the filter scope is still open after its screen was destroyed");
        } catch (IllegalStateException expected) {
        }
    }
}
