/*
 * Screen for filtering articles by category and module. Taps on close, reset and accept, and
 * changes reported by the item views, become FilterEvents on the view model's events subject. The
 * view model's LiveData drives what is drawn. initViews must run first: it creates the Koin scope
 * and builds the view model from the screen. inflateContentView binds the clicks after the base
 * class inflates the layout.
 */
package ru.s7.btoaintouch.presentation.articles.filter

import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.activity_articles_filter.*
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesFilterContract
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity
import ru.s7.btoaintouch.util.gone
import ru.s7.btoaintouch.util.show
import ru.s7.btoaintouch.util.throttleClicks

class ArticlesFilterActivity : BaseActivity<IArticlesFilterContract.ArticlesFilterActions,
        FilterViewModel>(), IArticlesFilterContract.ArticlesFilterView {

    override fun getLayoutId(): Int = R.layout.activity_articles_filter

    override fun getTitleResId(): Int = R.string.analytics_articles_filter_screen_name

    private fun bindToolbarClicks() {
        // Close sends CancelEvent. The toolbar's action text is relabelled as reset and sends
        // ResetEvent.
        imb_toolbar_close.clicks()
            .throttleClicks()
            .subscribe { viewModel.apply { events.onNext(FilterEvent.CancelEvent.INSTANCE) } }

        with(tv_toolbar_title) { text = getString(R.string.articles_filter_toolbar_title) }

        with(tv_toolbar_action) { text = getString(R.string.b_reset) }

        tv_toolbar_action.clicks()
            .throttleClicks()
            .subscribe {
                viewModel.apply {
                    events.onNext(FilterEvent.ResetEvent.INSTANCE)
                }
            }
    }

    private fun bindAcceptClicks() {
        b_accept_filters.clicks()
            .throttleClicks()
            .subscribe {
                viewModel.apply {
                    events.onNext(FilterEvent.ApplyEvent.INSTANCE)
                }
            }
    }

    override fun onCategoryChanged(categoryId: Int, selected: Boolean) {
        viewModel.events.onNext(FilterEvent.CategoryChangedEvent(categoryId, selected))
    }

    override fun onModuleChanged(moduleId: Int, selected: Boolean) {
        viewModel.events.onNext(FilterEvent.ModuleChangedEvent(moduleId, selected))
    }

    override fun renderState(state: FilterViewModel) {
        // Each new category list clears the container and builds one view per category. The
        // activity is passed in as the third argument, and it implements onCategoryChanged.
        observeLiveData(state.categories) { categories ->
            fll.removeAllViews()
            categories.forEach { fll.addView(CategoryFilterView(this, it, this)) }
        }

        observeLiveData(state.modules) { modules ->
            ll_modules.removeAllViews()
            modules.forEach {
                ll_modules.addView(ModuleFilterView(this, it, this))
            }
        }

        // Every child of the category container is cast to SelectionView, so any other child view
        // type would throw here.
        observeLiveData(state.selectedCategoryIds) { selectedIds ->
            (0 until fll.childCount).forEach {
                (fll.getChildAt(it) as SelectionView).setSelectedIds(selectedIds)
            }
        }

        // Same as for categories: each module view is given the whole selected id set and works
        // out its own state from it.
        observeLiveData(state.selectedModuleIds) { selectedIds ->
            (0 until ll_modules.childCount).forEach {
                (ll_modules.getChildAt(it) as SelectionView).setSelectedIds(selectedIds)
            }
        }

        observeLiveData(state.loading) { loading ->
            when (loading) {
                true -> showProgress()
                false -> hideProgress()
            }
        }
    }

    override fun initViews() {
        getKoin().createScope("ARTICLE_FILTER_SCOPE")
        // The view model is built with the screen as its parameter, after the named scope exists.
        viewModel = getViewModel<ArticlesFilterViewModel> { parametersOf(getScreen()) }
    }

    override fun inflateContentView() {
        // The super call inflates the layout first, so the synthetic views the click bindings use
        // are present.
        super.inflateContentView()
        bindToolbarClicks()
        bindAcceptClicks()
    }

    override fun showProgress() {
        pb.show()
    }

    override fun hideProgress() {
      pb.gone()
    }

}
