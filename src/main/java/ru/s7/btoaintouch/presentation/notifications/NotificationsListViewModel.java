/*
 * Connects the notifications list screen to its interactor. Actions from the interactor's stream
 * are written into the LiveData fields of one NotificationsListState, and view events become
 * interactor calls. Search text does not reach the interactor directly: it goes into a
 * PublishSubject that debounces for 500 ms and drops repeated values before loadItems runs. Loaded
 * domain notifications are converted one by one to NotificationDataModel with the
 * PresentationMapper. bindLifecycle registers the interactor, which must implement
 * LifecycleObserver, on the given lifecycle.
 */
package ru.s7.btoaintouch.presentation.notifications;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.s7.btoaintouch.domain.contracts.INotificationsListContract;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;
import ru.s7.btoaintouch.presentation.mapper.PresentationMapper;
import ru.s7.btoaintouch.presentation.models.NotificationDataModel;

public final class NotificationsListViewModel extends BaseViewModel<NotificationsListState, NotificationsListEvent, NotificationsListAction> implements INotificationsListContract.ViewModel {
    private final INotificationsListContract.INotificationsListInteractor interactor;
    private final PresentationMapper viewModelMapper;
    private final org.koin.core.scope.Scope scope;
    private final NotificationsListState viewState;
    /**
     * Receives raw search text from TextChangedEvent. Its subscriber is the debounced chain set up
     * in the constructor.
     */
    private final PublishSubject<String> searchSubject;

    public NotificationsListViewModel(INotificationsListContract.INotificationsListInteractor notificationsListInteractor, PresentationMapper viewModelMapper) {
        super();
        Intrinsics.checkParameterIsNotNull(notificationsListInteractor, "notificationsListInteractor");
        Intrinsics.checkParameterIsNotNull(viewModelMapper, "viewModelMapper");
        interactor = notificationsListInteractor;
        this.viewModelMapper = viewModelMapper;
        // The Koin scope is looked up by name once, and getScope returns this same instance
        // afterwards.
        scope = this.getKoin().getScope("NOTIFICATIONS_LIST_SCOPE");
        viewState = new NotificationsListState(null, null, null, null, 15, null);

        PublishSubject<String> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        searchSubject = subject;

        // Hands the interactor's action stream to the base class. Actions then come through
        // onAction into handleAction.
        observeActions(notificationsListInteractor.getActions());

        // Изменения текста поиска передаются интерактору с задержкой
        searchSubject.debounce(500L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .retry(1L)
                .subscribe(new Consumer<String>() {
                    @Override
                    public final void accept(String query) {
                        // Suppose typing stops at "abc" for 500 ms: one loadItems("abc") runs. If
                        // the user then types "d" and deletes it within 500 ms, the settled value
                        // is "abc" again, and distinctUntilChanged drops it. After an error,
                        // retry(1) resubscribes once.
                        getInteractor(NotificationsListViewModel.this).loadItems(query);
                    }
                });
    }

    public static final INotificationsListContract.INotificationsListInteractor getInteractor(NotificationsListViewModel model) {
        // Static accessor that lets the anonymous Consumer reach the private interactor field.
        return model.interactor;
    }

    @Override
    protected org.koin.core.scope.Scope getScope() {
        return scope;
    }

    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        // The cast throws ClassCastException if the interactor does not implement
        // LifecycleObserver.
        lifecycle.addObserver((LifecycleObserver) interactor);
    }

    @Override
    public void onAction(NotificationsListAction action) {
        handleAction(action);
    }

    @Override
    public void onEvent(NotificationsListEvent event) {
        handleEvent(event);
    }

    protected void handleAction(NotificationsListAction action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // Only ShowProgressAction sets loading to true. The empty, loaded and hide actions all
        // clear it.
        if(action instanceof NotificationsListAction.ShowProgressAction) {
            this.getViewState().getLoading().setValue(true);
        } else if(action instanceof NotificationsListAction.EmptyAction) {
            this.getViewState().getLoading().setValue(false);
            this.getViewState().getEmptyViewVisible().setValue(true);
            this.getViewState().getEmptyViewData().setValue(((NotificationsListAction.EmptyAction)action).getEmptyViewData());
            // An empty list is posted together with the empty view, so rows from an earlier load
            // are cleared.
            this.getViewState().getNotifications().setValue(CollectionsKt.emptyList());
        } else if(action instanceof NotificationsListAction.NotificationsLoadedAction) {
            this.getViewState().getLoading().setValue(false);
            this.getViewState().getEmptyViewVisible().setValue(false);
            MutableLiveData<List<NotificationDataModel>> notificationsData = this.getViewState().getNotifications();
            Iterable<Notification> notifications = ((NotificationsListAction.NotificationsLoadedAction)action).getNotifications();
            // The capacity comes from collectionSizeOrDefault, which gives the list's size here
            // and 10 only for an iterable that is not a Collection.
            Collection<NotificationDataModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notifications, 10));

            Iterator<Notification> iterator = notifications.iterator();

            while(iterator.hasNext()) {
                Notification notification = iterator.next();
                // Order is kept, so model i comes from notification i and row positions follow the
                // loaded list.
                NotificationDataModel model = viewModelMapper.mapNotification(notification);
                models.add(model);
            }

            // LiveData.setValue must run on the main thread, so actions have to be delivered
            // there.
            notificationsData.setValue((List<NotificationDataModel>)models);
        } else if(action instanceof NotificationsListAction.HideProgressAction) {
            // Hiding progress leaves the list, the empty view and its data untouched.
            this.getViewState().getLoading().setValue(false);
        }
    }

    protected void handleEvent(NotificationsListEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if(event instanceof NotificationsListEvent.ItemClickedEvent) {
            // The row position goes straight to selectItem, and the interactor resolves which
            // notification it means.
            interactor.selectItem(((NotificationsListEvent.ItemClickedEvent)event).getPosition());
        } else if(event instanceof NotificationsListEvent.RefreshEvent) {
            // RefreshEvent does not reload the list; it calls confirmClearNotifications on the
            // interactor.
            interactor.confirmClearNotifications();
        } else if(event instanceof NotificationsListEvent.TextChangedEvent) {
            // Search text only enters the subject here. The debounced subscriber set up in the
            // constructor makes the interactor call.
            searchSubject.onNext(((NotificationsListEvent.TextChangedEvent)event).getText());
        }

    }

    public NotificationsListState getViewState() {
        return viewState;
    }

    @Override
    public NotificationsListState getState() {
        // Exposes the same state object as getViewState for the base class and contract.
        return this.getViewState();
    }
}
