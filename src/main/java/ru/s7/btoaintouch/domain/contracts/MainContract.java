/*
 * Ties the main screen's view model to MainViewState, MainEvent and MainAction. It also declares
 * the interactor that emits MainAction and receives a BottomNavigationItem through handleAction.
 */
package ru.s7.btoaintouch.domain.contracts;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.main.BottomNavigationItem;
import ru.s7.btoaintouch.presentation.main.MainAction;
import ru.s7.btoaintouch.presentation.main.MainEvent;
import ru.s7.btoaintouch.presentation.main.MainViewState;

public interface MainContract {

    interface ViewModel extends ViewModelContract<MainViewState, MainEvent, MainAction> {}

    /**
     * Not a LifecycleObserver, unlike the settings and notifications interactors.
     */
    interface MainInteractor extends ActionSource<MainAction> {
        void loadMain();

        void handleAction(BottomNavigationItem bottomNavigationItem);
    }
}
