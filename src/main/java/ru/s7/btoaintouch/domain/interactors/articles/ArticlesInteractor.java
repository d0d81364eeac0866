/*
 * Contract for article interactors that adds toggling an article's favourite state by list
 * position to the loading and selection they inherit.
 */
package ru.s7.btoaintouch.domain.interactors.articles;

import ru.s7.btoaintouch.domain.interactors.base.LoadableInteractor;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public interface ArticlesInteractor<Action extends BaseMarker> extends LoadableInteractor<Action> {
    void toggleFavorite(int position);
}
