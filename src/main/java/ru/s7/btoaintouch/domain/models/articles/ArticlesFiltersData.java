/*
 * Serializable pair of integer id sets used to filter articles, one for categories and one for
 * modules. The no-argument constructor and the mask constructor fill in empty sets, then delegate
 * to the checked two-set constructor. Equality and hashing compare both sets by content.
 */
package ru.s7.btoaintouch.domain.models.articles;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Set;

/**
 * Контейнер для данных о фильтрации статей
 *
 * @param categoriesIds   идентификаторы категорий статей, по которым необходимо выполнить фильтрацию
 * @param modulesIds      идентификаторы сервисов (модулей) статей, по которым необходимо выполнить фильтрацию
 */
public final class ArticlesFiltersData implements Serializable {
    private final Set<Integer> categoriesIds;
    private final Set<Integer> modulesIds;

    public ArticlesFiltersData() {
        // Mask 3 sets both bits, so both sets are replaced by empty ones and the null arguments
        // are never stored.
        this(null, null, 3, null);
    }

    // Подставляет пустые множества для аргументов, отмеченных в маске
    public ArticlesFiltersData(Set categoriesIds, Set modulesIds, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 replaces categoriesIds and bit 2 replaces modulesIds; mask 2 keeps the given
        // categories but gives empty modules.
        this((mask & 1) != 0 ? SetsKt.emptySet() : categoriesIds, (mask & 2) != 0 ? SetsKt.emptySet() : modulesIds);
    }

    /**
     * Both sets must be non-null and are kept by reference, not copied.
     */
    public ArticlesFiltersData(Set<Integer> categoriesIds, Set<Integer> modulesIds) {
        Intrinsics.checkParameterIsNotNull(categoriesIds, "categoriesIds");
        Intrinsics.checkParameterIsNotNull(modulesIds, "modulesIds");
        this.categoriesIds = categoriesIds;
        this.modulesIds = modulesIds;
    }

    public final Set<Integer> getCategoriesIds() {
        return this.categoriesIds;
    }

    public final Set<Integer> getModulesIds() {
        return this.modulesIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticlesFiltersData)) {
            return false;
        }
        ArticlesFiltersData other = (ArticlesFiltersData) o;
        // Set equality ignores order, so {1, 2} and {2, 1} are equal.
        return Intrinsics.areEqual(this.categoriesIds, other.categoriesIds)
                && Intrinsics.areEqual(this.modulesIds, other.modulesIds);
    }

    @Override
    public int hashCode() {
        int result = this.categoriesIds != null ? this.categoriesIds.hashCode() : 0;
        // Set hash codes sum their elements' hashes, so this result does not depend on iteration
        // order.
        return result * 31 + (this.modulesIds != null ? this.modulesIds.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ArticlesFiltersData(categoriesIds=" + this.categoriesIds + ", modulesIds=" + this.modulesIds + ")";
    }
}
