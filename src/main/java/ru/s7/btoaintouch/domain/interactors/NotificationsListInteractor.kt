/*
 * Drives the notifications list screen: it loads, clears and opens notifications through
 * repositories and turns each result into list actions pushed onto the inherited actions stream.
 * Loads are triggered by the ON_START lifecycle event, by every push notification and by explicit
 * queries, and all of them reuse the last non-null search query. Every pipeline emits a
 * show-progress action first, then either a result action or, after the error handler has
 * navigated, a hide-progress action. The items list mirrors the last loaded result so that
 * selectItem can map a position back to a notification.
 */
package ru.s7.btoaintouch.domain.interactors

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent
import io.reactivex.functions.Consumer
import me.aartikov.alligator.Navigator
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler
import ru.s7.btoaintouch.data.paging.ArticleRepository
import ru.s7.btoaintouch.data.paging.NotificationRepository
import ru.s7.btoaintouch.domain.models.EmptyViewData
import ru.s7.btoaintouch.domain.contracts.INotificationsListContract
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor
import ru.s7.btoaintouch.domain.interactors.common.PushNotificationsContract
import ru.s7.btoaintouch.domain.notices.Notification
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen
import ru.s7.btoaintouch.domain.screen.dialog.EmptyDialogScreen
import ru.s7.btoaintouch.presentation.detail.ArticleDetailAction
import ru.s7.btoaintouch.presentation.notifications.NotificationsListAction as NotificationsListActions
import ru.s7.btoaintouch.presentation.notifications.NotificationsListAction.EmptyAction
import ru.s7.btoaintouch.presentation.notifications.NotificationsListAction.HideProgressAction.instance as HideProgressAction
import ru.s7.btoaintouch.presentation.notifications.NotificationsListAction.NotificationsLoadedAction
import ru.s7.btoaintouch.presentation.notifications.NotificationsListAction.ShowProgressAction.instance as ShowProgressAction
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers

class NotificationsListInteractor(
        private val errorHandler: ErrorHandler,
        pushNotificationsInteractor: PushNotificationsContract,
        private val notificationsRepository: NotificationRepository,
        private val rxSchedulers: SchedulerProvider,
        private val navigator: Navigator,
        private val articlesRepository: ArticleRepository
) : BaseInteractor<NotificationsListActions>(), INotificationsListContract.INotificationsListInteractor {

    /**
     * Last non-null query given to loadItems; null until one arrives, and reused by lifecycle and
     * push-triggered reloads.
     */
    private var searchQuery: String? = null

    /**
     * Only changed inside the load and clear pipelines, where it is emptied first, so positions
     * refer to the latest list shown.
     */
    private val items = mutableListOf<Notification>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun loadItems() {
        loadItems(searchQuery)
    }

    init {
        // Each push event reloads with the current query, keeping the shown list in step with
        // incoming notifications.
        pushNotificationsInteractor.subscribe(Consumer {
            loadItems(searchQuery)
        })
    }

    private fun createEmptyViewState(query: String?): NotificationsListActions {
        // A null or empty query gives the plain no-notifications view; any other text, such as
        // "abc", gives the search no-results view.
        return if (query.isNullOrEmpty()) {
            EmptyAction(
                    EmptyViewData(
                            R.drawable.ic_notifications_list_empty_view,
                            R.string.notifications_empty_view_title,
                            R.string.notifications_empty_view_description
                    )
            )
        } else {
            EmptyAction(
                    EmptyViewData(R.drawable.ic_search_empty_view,
                            R.string.search_empty_view_title,
                            R.string.search_empty_view_description)
            )
        }
    }

    override fun confirmClearNotifications() {
        navigator.goForward(
                EmptyDialogScreen.INSTANCE
        )
    }

    override fun loadItems(query: String?) {
        // A null query keeps the previous one: after loadItems("abc"), loadItems(null) searches
        // "abc" again. An empty string is stored and then counts as no query.
        query?.let {
            searchQuery = it
        }
        notificationsRepository.getNotifications(searchQuery)
                .toObservable()
                .map {
                    with(items) {
                        // The old list is dropped before the result is examined, so an empty
                        // result leaves items empty as well.
                        clear()
                        if (it.isEmpty()) {
                            createEmptyViewState(searchQuery)
                        } else {
                            addAll(it)
                            NotificationsLoadedAction(it)
                        }
                    }
                }
                .startWith(ShowProgressAction)
                .onErrorReturn {
                    // Errors do not end the screen's action stream: the handler navigates and a
                    // hide-progress action is emitted instead.
                    errorHandler.navigateOnError(it)
                    HideProgressAction
                }
                .applySchedulers(rxSchedulers)
                .subscribe {
                    actions.onNext(it)
                }
    }

    override fun clearNotifications() {
        // Deletes the stored notifications. Only after that succeeds is the local list emptied. The
        // no-query empty view is then shown, whatever the search was.
        notificationsRepository.clearNotifications()
                .toObservable()
                .map {
                    with(items) {
                        clear()
                        // searchQuery is not reset here, so the next lifecycle or push reload
                        // still applies the previous search.
                        createEmptyViewState(null)
                    }
                }
                .startWith(ShowProgressAction)
                .onErrorReturn {
                    errorHandler.navigateOnError(it)
                    HideProgressAction
                }
                .applySchedulers(rxSchedulers)
                .subscribe {
                    actions.onNext(it)
                }
    }

    override fun selectItem(position: Int) {
        // position must lie within the last loaded list; a notification with a null payload does
        // nothing and emits no action. The payload's string form is used as the article id.
        items[position].payload?.let {
            val articleId = it.toString()
            articlesRepository.getArticle(articleId)
                    .toObservable()
                    .map {
                        // Navigation runs inside map, so it only happens once the article has
                        // loaded; the list position is passed along with the detail action.
                        navigator.goForward(ArticleDetailScreen(null, it), ArticleDetailAction(articleId, position))
                        // The cast widens the element type so it matches the progress and error
                        // actions merged into the same stream.
                        HideProgressAction as NotificationsListActions
                    }
                    .startWith(ShowProgressAction)
                    .onErrorReturn {
                        errorHandler.navigateOnError(it)
                        HideProgressAction
                    }
                    .applySchedulers(rxSchedulers)
                    .subscribe {
                        actions.onNext(it)
                    }
        }
    }
}
