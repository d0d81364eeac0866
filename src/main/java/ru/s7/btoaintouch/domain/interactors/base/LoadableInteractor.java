/*
 * Contract for interactors that load items, optionally filtered by a search query, and select one
 * by position, on top of an action stream.
 */
package ru.s7.btoaintouch.domain.interactors.base;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public interface LoadableInteractor<Action extends BaseMarker> extends ActionSource<Action> {
    void loadItems(String searchQuery);

    void selectItem(int position);

    final class DefaultImpls {
        // Calls loadItems with a null search query when the caller left it out
        public static void loadItems$default(LoadableInteractor interactorLoadable, String searchQuery, int i, Object obj) {
            // A non-null last argument marks a super call, which this helper refuses by throwing.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadItems");
            }

            // Bit 0 of the mask says the query was omitted. For example, mask 1 replaces whatever
            // was passed with null, and mask 0 keeps the caller's query.
            if ((i & 1) != 0) {
                searchQuery = null;
            }

            interactorLoadable.loadItems(searchQuery);
        }
    }
}
