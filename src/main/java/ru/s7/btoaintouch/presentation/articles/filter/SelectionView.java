/*
 * Lets a filter row update itself from a set of selected ids.
 */
package ru.s7.btoaintouch.presentation.articles.filter;

import java.util.Set;

public interface SelectionView {
    void setSelectedIds(Set<Integer> selectedIds);
}
