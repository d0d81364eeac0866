/*
 * Declares the article filter's types. The view reports each category or module checkbox change as
 * an id plus a checked flag. A view model contract is typed by FilterViewModel, FilterEvent and
 * ArticlesFilterAction, and an interactor emits those actions and observes the lifecycle.
 */
package ru.s7.btoaintouch.domain.contracts.articles;

import android.arch.lifecycle.LifecycleObserver;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.domain.screen.content.ArticlesFilterScreen;
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterAction;
import ru.s7.btoaintouch.presentation.articles.filter.FilterEvent;
import ru.s7.btoaintouch.presentation.articles.filter.FilterViewModel;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;

public interface IArticlesFilterContract {

    interface ArticlesFilterView {

        void onCategoryChanged(int categoryId, boolean isChecked);

        void onModuleChanged(int moduleId, boolean isChecked);
    }

    interface ArticlesFilterActions extends ViewModelContract<FilterViewModel, FilterEvent, ArticlesFilterAction> {
    }

    /**
     * Its setCategorySelected and setModuleSelected take the same id and flag pair that
     * ArticlesFilterView reports.
     */
    interface IArticlesFilterInteractor extends ActionSource<ArticlesFilterAction>, LifecycleObserver {

        void goBack();

        void setCategorySelected(int id, boolean isChecked);

        void setFilterScreen(ArticlesFilterScreen filterScreen);

        void resetFilters();

        void setModuleSelected(int id, boolean isChecked);

        void apply();
    }

}
