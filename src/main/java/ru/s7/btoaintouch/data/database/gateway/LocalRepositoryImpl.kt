// toLowerCase() is kept for its default-locale matching, which the search comments below describe
@file:Suppress("DEPRECATION_ERROR")

package ru.s7.btoaintouch.data.database.gateway

import io.reactivex.Single
import ru.s7.btoaintouch.data.config.UserStorage
import ru.s7.btoaintouch.data.database.S7VirtualManagerDatabase
import ru.s7.btoaintouch.data.database.mapper.DatabaseMapper
import ru.s7.btoaintouch.data.database.entity.link.UserArticleCrossRef
import ru.s7.btoaintouch.domain.models.User
import ru.s7.btoaintouch.domain.models.articles.Article
import ru.s7.btoaintouch.domain.models.articles.ArticlesFiltersData
import ru.s7.btoaintouch.domain.notices.Notification
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers

/**
 * Implements ArticleDatabaseGateway over the local database. Every query and write is keyed by the
 * current username, and every returned Single goes through applySchedulers with the injected
 * scheduler provider.
 */
class LocalRepositoryImpl(
    private val s7VirtualManagerDatabase: S7VirtualManagerDatabase,
    private val userStorage: UserStorage,
    private val databaseMapper: DatabaseMapper,
    private val rxSchedulers: SchedulerProvider
) : ArticleDatabaseGateway {

    /**
     * This is read from userStorage on every access rather than cached, so each call uses
     * whichever user is current when it is made.
     */
    private val username: String
        get() = userStorage.username

    /**
     * Any error from getUser is treated as meaning the user is absent, and control falls through
     * to inserting a new User built from the same username. An existing user just yields true.
     */
    override fun createUser(): Single<Boolean> = s7VirtualManagerDatabase.getUserDao().getUser(username).map { true }
        .onErrorResumeNext { createUser(User(username)) }
        .applySchedulers(rxSchedulers)

    override fun searchArticles(searchText: String): Single<List<Article>> =
        s7VirtualManagerDatabase.getArticleDao().getArticles(username)
            .map {
                // All of the current user's articles are loaded and filtered in memory, so the DAO
                // never receives the search text.
                val articles = it.map(databaseMapper::toDomainArticle)
                articles.filterArticles(searchText)
            }.applySchedulers(rxSchedulers)

    /**
     * Any error from findArticle is taken to mean the article is not stored yet. In that case the
     * mapped row is inserted and passed on, so the article row exists before the bookmark that
     * points to it is written.
     */
    override fun insertArticle(article: Article): Single<Boolean> =
        s7VirtualManagerDatabase.getArticleDao().findArticle(article.id)
            .onErrorReturn {
                val toDbArticle = databaseMapper.toDbArticle(article)
                s7VirtualManagerDatabase.getArticleDao().insertArticle(toDbArticle)
                toDbArticle
            }.map {
                // This links the current user to the article. An article shared by several users
                // is stored once and tied to each of them by a cross-ref row.
                s7VirtualManagerDatabase.getArticleDao().insertBookmark(UserArticleCrossRef(username, it.id))
                true
            }
            .applySchedulers(rxSchedulers)

    override fun getAllArticles(): Single<List<Article>> =
        s7VirtualManagerDatabase.getArticleDao().getArticles(username)
            .map {
                // Articles are ordered newest first by placementDate. For example, dates 3, 7, 5
                // come out as 7, 5, 3. sortedByDescending is stable, so equal dates keep the order
                // the DAO returned.
                it.asSequence()
                    .map(databaseMapper::toDomainArticle)
                    .sortedByDescending { article -> article.placementDate }
                    .toList()
            }
            .applySchedulers(rxSchedulers)

    override fun getAllNotifications(): Single<List<Notification>> =
        s7VirtualManagerDatabase.getNotificationDataDao().getNotifications(username)
            .map {
                // Notifications use the same newest-first ordering, by timestamp.
                it.asSequence()
                    .map(databaseMapper::toDomainNotification)
                    .sortedByDescending { notification -> notification.timestamp }
                    .toList()
            }
            .applySchedulers(rxSchedulers)

    override fun insertNotifications(notificationData: List<Notification>): Single<Boolean> = Single.fromCallable {
        val notifications =
            notificationData.map { databaseMapper.toDbNotification(username, it) }
        // The mapper stamps each notification with the current username before the batch insert,
        // so the rows are later found by getNotifications and deleteNotifications for that user.
        s7VirtualManagerDatabase.getNotificationDataDao().insertAll(notifications)
        true
    }
        .applySchedulers(rxSchedulers)

    override fun insertNotification(notificationData: Notification): Single<Boolean> = Single.fromCallable {
        s7VirtualManagerDatabase.getNotificationDataDao().insert(databaseMapper.toDbNotification(username, notificationData))
        true
    }
        .applySchedulers(rxSchedulers)

    override fun searchNotifications(searchText: String): Single<List<Notification>> =
        s7VirtualManagerDatabase.getNotificationDataDao().getNotifications(username)
            .map {
                val notifications = it.map(databaseMapper::toDomainNotification)
                notifications.filterNotifications(searchText)
            }
            .applySchedulers(rxSchedulers)

    override fun getBookmarkedIds(): Single<List<String>> =
        s7VirtualManagerDatabase.getArticleDao().getBookmarkedIds(username)
            .applySchedulers(rxSchedulers)

    /**
     * Any error from the filter lookup or from mapping emits a default ArticlesFiltersData
     * instead, so callers never see an error from this Single.
     */
    override fun getFilter(): Single<ArticlesFiltersData> =
        s7VirtualManagerDatabase.getArticlesFiltersDataDao().findFilters(username)
            .map(databaseMapper::toDomainArticleFilters)
            .onErrorReturn { ArticlesFiltersData() }
            .applySchedulers(rxSchedulers)

    /**
     * The user's bookmark is removed first, so the following query of bookmarking user ids no
     * longer counts this user. The value returned by deleteBookmark is not used.
     */
    override fun deleteArticle(article: Article): Single<Boolean> = Single.fromCallable {
        s7VirtualManagerDatabase.getArticleDao().deleteBookmark(UserArticleCrossRef(username, article.id))
    }
        .flatMap { s7VirtualManagerDatabase.getArticleDao().getBookmarkUserIds(article.id) }
        .map {
            // The article itself is removed once no user has it bookmarked any more
            if (it.isEmpty()) {
                // The row to delete is rebuilt from the domain article through the mapper, not
                // fetched from the database.
                s7VirtualManagerDatabase.getArticleDao().deleteArticle(databaseMapper.toDbArticle(article))
            }
            // The result is true whether or not the article row itself was removed.
            true
        }
        .applySchedulers(rxSchedulers)

    override fun insertFilter(articlesFiltersData: ArticlesFiltersData): Single<Boolean> = Single.fromCallable {
        // Filters are stored per username, and getFilter reads them back by the same key.
        s7VirtualManagerDatabase.getArticlesFiltersDataDao().insertFilters(databaseMapper.toDbArticleFilters(username, articlesFiltersData))
        true
    }
        .applySchedulers(rxSchedulers)

    override fun deleteNotifications(): Single<Boolean> = Single.fromCallable {
        // Only the current user's notifications are removed. Other users' rows stay.
        s7VirtualManagerDatabase.getNotificationDataDao().deleteNotifications(username)
        true
    }
        .applySchedulers(rxSchedulers)


    /**
     * The no-argument createUser calls this when the lookup fails. It inserts without checking for
     * an existing row.
     */
    fun createUser(user: User): Single<Boolean> = Single.fromCallable {
        s7VirtualManagerDatabase.getUserDao().insert(databaseMapper.toDbUser(user))
        true
    }
        .applySchedulers(rxSchedulers)

    /**
     * Matching is a case-insensitive substring test on title or description, and the result keeps
     * the source order. For example, the query "Flight" matches a title "Next flight times".
     */
    private fun List<Article>.filterArticles(searchText: String): List<Article> {
        val filterList = mutableListOf<Article>()
        val query = searchText.toLowerCase()

        filterList.addAll(filter {
            it.title.toLowerCase().contains(query)
                    || it.description.toLowerCase().contains(query)
        })

        filterList.addAll(this.filter { item ->
            !filterList.contains(item)
                    &&
                    (item.title.toLowerCase().contains(query)
                            || item.description.toLowerCase().contains(query))
        })

        return filterList
    }

    /**
     * The same matching rules are applied to notification title and message.
     */
    private fun List<Notification>.filterNotifications(searchText: String): List<Notification> {
        val filterList = mutableListOf<Notification>()
        val query = searchText.toLowerCase()

        filterList.addAll(filter {
            it.title.toLowerCase().contains(query)
                    || it.message.toLowerCase().contains(query)
        })

        filterList.addAll(this.filter { item ->
            !filterList.contains(item)
                    &&
                    (item.title.toLowerCase().contains(query)
                            || item.message.toLowerCase().contains(query))
        })

        return filterList
    }

}
