/*
 * Navigation screen carrying the full lists of article categories and modules, together with the
 * sets of ids selected in each. The constructor rejects any null argument. equals, hashCode and
 * toString all cover the same four fields, so two screens match only when both lists and both
 * selections are equal under the collections' own equals.
 */
package ru.s7.btoaintouch.domain.screen.content;

import kotlin.jvm.internal.Intrinsics;

import me.aartikov.alligator.Screen;

import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public final class ArticlesFilterScreen implements Screen, Serializable {

    /**
     * Stored by reference, not copied, so later changes the caller makes to the list show through
     * the getter and alter equals and hashCode.
     */
    private final List<ArticleCategory> categories;

    private List<ArticleModule> modules;

    /**
     * Ids of the chosen categories; being a Set, repeated ids collapse and order plays no part in
     * equality.
     */
    private final Set<Integer> selectedCategoryIds;

    private final Set<Integer> selectedModuleIds;

    /**
     * Создать экземпляр {@link ArticlesFilterScreen}.
     *
     * @param categories список всех категорий
     * @param modules список всех модулей
     * @param selectedCategoryIds id выбранных категорий
     * @param selectedModuleIds id выбранных модулей
     */
    public ArticlesFilterScreen(
            List<ArticleCategory> categories, List<ArticleModule> modules,
            Set<Integer> selectedCategoryIds, Set<Integer> selectedModuleIds
    ) {
        // Each check throws before any field is assigned, so a null argument never yields a partly
        // filled screen.
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        Intrinsics.checkParameterIsNotNull(modules, "modules");
        Intrinsics.checkParameterIsNotNull(
                selectedCategoryIds,
                "selectedCategoryIds"
        );
        Intrinsics.checkParameterIsNotNull(
                selectedModuleIds,
                "selectedModuleIds"
        );
        this.categories = categories;
        this.modules = modules;
        this.selectedCategoryIds = selectedCategoryIds;
        this.selectedModuleIds = selectedModuleIds;
    }

    public final List<ArticleCategory> getCategories() {
        return categories;
    }

    public final List<ArticleModule> getModules() {
        return modules;
    }

    public final Set<Integer> getSelectedCategoryIds() {
        return selectedCategoryIds;
    }

    public final Set<Integer> getSelectedModuleIds() {
        return selectedModuleIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ArticlesFilterScreen) {
                ArticlesFilterScreen other = (ArticlesFilterScreen) o;
                if (Intrinsics.areEqual(categories, other.categories)
                        && Intrinsics.areEqual(modules, other.modules)
                        && Intrinsics.areEqual(selectedCategoryIds, other.selectedCategoryIds)
                        && Intrinsics.areEqual(selectedModuleIds, other.selectedModuleIds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four hashes as ((h1 * 31 + h2) * 31 + h3) * 31 + h4; e.g. hashes 1, 2, 3 and 4
        // give ((31 + 2) * 31 + 3) * 31 + 4 = 31810.
        int result = (categories != null ? categories.hashCode() : 0) * 31;
        result = (result + (modules != null ? modules.hashCode() : 0)) * 31;
        result = (result + (selectedCategoryIds != null ? selectedCategoryIds.hashCode() : 0)) * 31;
        return result + (selectedModuleIds != null ? selectedModuleIds.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ArticlesFilterScreen(categories=" + categories + ", modules=" + modules
                + ", selectedCategoryIds=" + selectedCategoryIds
                + ", selectedModuleIds=" + selectedModuleIds + ")";
    }
}
