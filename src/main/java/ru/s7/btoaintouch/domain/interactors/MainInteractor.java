/*
 * Picks the screen the main container shows when a bottom navigation item is chosen. It first
 * publishes the selection as a MainAction, then checks login history, fingerprint and PIN state in
 * a fixed order, and either replaces the current screen or switches to the item's screen. loadMain
 * begins with the articles item.
 */
package ru.s7.btoaintouch.domain.interactors;

import me.aartikov.alligator.Navigator;

import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.domain.contracts.MainContract;
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor;
import ru.s7.btoaintouch.domain.screen.content.PinScreen;
import ru.s7.btoaintouch.domain.screen.content.ProfileScreen;
import ru.s7.btoaintouch.domain.screen.content.SearchScreen;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.presentation.main.BottomNavigationItem;
import ru.s7.btoaintouch.presentation.main.MainAction;

public final class MainInteractor extends BaseInteractor<MainAction>
        implements MainContract.MainInteractor {

    private final Navigator navigator;
    private final AuthRepository authRepository;
    private final PinStorage pinService;
    private final FingerprintSettings fingerprintService;

    public MainInteractor(final Navigator navigator,
                          final AuthRepository authRepository,
                          final PinStorage pinService,
                          final FingerprintSettings fingerprintService) {
        this.navigator = navigator;
        this.authRepository = authRepository;
        this.pinService = pinService;
        this.fingerprintService = fingerprintService;
    }

    @Override
    public void loadMain() {
        handleAction(BottomNavigationItem.ARTICLES);
    }

    @Override
    public void handleAction(final BottomNavigationItem bottomNavigationItem) {
        getActions().onNext(new MainAction.BottomNavigationItemSelectedAction(bottomNavigationItem));
        // The checks are ordered: a user who has never logged in goes to the profile screen, and
        // then, if isNeverHadFingerprint holds, the app goes to search. Each of these returns
        // before the session and PIN checks run.
        if (!authRepository.wasEverLoggedIn()) {
            navigator.replace(ProfileScreen.INSTANCE);
            return;
        }
        if (fingerprintService.isNeverHadFingerprint()) {
            navigator.replace(SearchScreen.INSTANCE);
            return;
        }
        final boolean isLoginRequired = !authRepository.hasValidSession() && authRepository.wasEverLoggedIn();
        // With a stored PIN and no valid session, a logged-in user switches to the tab and anyone
        // else gets the PIN login screen. Without a PIN the tab is shown. With a valid session,
        // PIN setup opens only if no PIN was ever set; otherwise the tab is shown.
        if (pinService.hasPin() && !authRepository.hasValidSession() && isLoginRequired) {
            final boolean isLoggedIn = authRepository.isLoggedIn();
            if (isLoggedIn) {
                navigator.switchTo(bottomNavigationItem.getScreen());
            } else {
                navigator.replace(new PinScreen("PIN_LOGIN_NAME"));
            }
        } else if (isLoginRequired) {
            navigator.switchTo(bottomNavigationItem.getScreen());
        } else if (pinService.isNeverHadPin()) {
            navigator.replace(new PinScreen("PIN_SETUP_NAME"));
        } else {
            navigator.switchTo(bottomNavigationItem.getScreen());
        }
    }
}
