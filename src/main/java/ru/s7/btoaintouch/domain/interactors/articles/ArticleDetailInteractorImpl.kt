/*
 * Backs the article detail screen. It takes the article either straight from the screen or by
 * loading it by id, and reports to the view whether the article is saved in the repository.
 * Results go out as actions on the inherited actions subject. Each repository call runs through
 * the same chain: ShowContentAction first, then a result action, or ShowErrorAction after the
 * error handler has run. setScreen must supply an article before share or bookmark calls are made.
 */
package ru.s7.btoaintouch.domain.interactors.articles

import android.content.Intent
import android.net.Uri
import me.aartikov.alligator.Navigator
import ru.s7.btoaintouch.data.attachment.AttachmentRepository
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler
import ru.s7.btoaintouch.data.paging.ArticleRepository
import ru.s7.btoaintouch.domain.contracts.articles.ArticleDetailContract
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor
import ru.s7.btoaintouch.domain.models.articles.Article
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen
import ru.s7.btoaintouch.domain.screen.system.SystemViewScreen
import ru.s7.btoaintouch.domain.screen.system.UriLauncher
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailAction as ArticleDetailActions
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers

class ArticleInteractor(
    private val articlesRepository: ArticleRepository,
    private val fileService: AttachmentRepository,
    private val errorHandler: ErrorHandler,
    private val rxSchedulers: SchedulerProvider,
    private val navigator: Navigator,
    private val intentHelper: UriLauncher
) : BaseInteractor<ArticleDetailActions>(), ArticleDetailContract.ArticleDetailInteractor {

    /**
     * Set only by setScreen, either at once or when getArticle emits.
     * checkArticleInDatabase and toggleBookmark read it, so calling them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var article: Article

    /**
     * Set from whichever of the screen's article and articleId is handled last in setScreen.
     */
    private var articleId: String? = null

    //region Check article in database
    private fun checkArticleInDatabase(): Boolean {
        // A synchronous repository lookup keyed only by id, so a fetched copy and a
        // screen-supplied copy of the same article give the same answer.
        return articlesRepository.isArticleSaved(this.article.id)
    }
    //endregion Check article in database

    override fun shareArticle() {
        // The system share sheet for the loaded article: its title as the subject, title and
        // description as the text.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, article.title)
            .putExtra(Intent.EXTRA_TEXT, article.title + "\n\n" + article.description)
        // The chooser is created with a null title and opened as a forward navigation through the
        // navigator.
        navigator.goForward(SystemViewScreen(Intent.createChooser(send, null)))
    }

    //region File Opener
    override fun openAttachment(articleAttachment: ArticleAttachment) {
        // Resolves the attachment to a Uri and hands it to the launcher. Once the file is opened,
        // ShowEmptyAction is emitted. If resolving fails, navigateOnError runs instead of the
        // launcher.
        fileService
            .getAttachmentUri(articleAttachment)
            .toObservable()
            .map { uri: Uri ->
                intentHelper.openUri(uri)
                // The cast widens the stream to the base action type, so startWith and
                // onErrorReturn can emit other action subtypes into it.
                ArticleDetailActions.ShowEmptyAction.INSTANCE as ArticleDetailActions
            }
            .startWith(ArticleDetailActions.ShowContentAction.INSTANCE)
            .onErrorReturn { e ->
                errorHandler.navigateOnError(e)
                ArticleDetailActions.ShowErrorAction.INSTANCE
            }
            .applySchedulers(rxSchedulers)
            .subscribe { actions.onNext(it) }
    }
    //endregion File Opener

    override fun setScreen(screen: ArticleDetailScreen) {
        // When the screen carries the article itself, the view is set up at once, with no loading
        // or content actions.
        screen.article?.let { article ->
            this.article = article
            articleId = article.id
            val inDatabase = checkArticleInDatabase()
            actions.onNext(
                ArticleDetailActions.SetupAction(
                    this.article,
                    inDatabase
                )
            )
        }
        // This branch runs even if the article branch above already ran. The fetched article then
        // replaces the passed one, and a second SetupAction follows later.
        screen.articleId?.let { id ->
            articleId = id
            articlesRepository
                .getArticle(id)
                .toObservable()
                .map {
                    // Assigned inside the map so that share and bookmark calls made after the load
                    // act on the fetched article.
                    article = it
                    ArticleDetailActions.SetupAction(
                        it,
                        checkArticleInDatabase()
                    ) as ArticleDetailActions
                }
                .startWith(ArticleDetailActions.ShowContentAction.INSTANCE)
                .onErrorReturn { e ->
                    errorHandler.showErrorDialog(e)
                    ArticleDetailActions.ShowErrorAction.INSTANCE
                }
                .applySchedulers(rxSchedulers)
                .subscribe { actions.onNext(it) }
        }
    }

    //region Bookmark Interactor
    override fun toggleBookmark() {
        // Chooses delete or save from the saved state at call time. The flag sent to the view is
        // read again after the write completes.
        val changeArticleDatabaseSingle = if (checkArticleInDatabase()) {
            // For example, if the article is saved, this deletes it, and the later re-check emits
            // ArticleInDatabaseChangedAction(false).
            articlesRepository.deleteArticle(article)
        } else {
            articlesRepository.saveArticle(article)
        }
        changeArticleDatabaseSingle
            .toObservable()
            .map {
                ArticleDetailActions.ArticleInDatabaseChangedAction(
                    checkArticleInDatabase()
                ) as ArticleDetailActions
            }
            .startWith(ArticleDetailActions.ShowContentAction.INSTANCE)
            .onErrorReturn { e ->
                errorHandler.navigateOnError(e)
                ArticleDetailActions.ShowErrorAction.INSTANCE
            }
            .applySchedulers(rxSchedulers)
            .subscribe { actions.onNext(it) }
    }
    //endregion Bookmark Interactor

    override fun closeScreen() {
        // Leaves the screen through the navigator without emitting any action.
        navigator.goBack()
    }
}
