/*
 * Defines the closed set of actions that ArticlesFilterViewModel.handleAction turns into filter
 * screen state. Four field-less singletons mark the start, finish and failure of loading and the
 * clearing of the selection. Two value types carry the available categories and modules, and the
 * sets of selected ids.
 */
package ru.s7.btoaintouch.presentation.articles.filter;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class ArticlesFilterAction implements BaseMarker {

    /**
     * The constructor is private, so only the nested actions below can exist.
     */
    private ArticlesFilterAction() {
    }

    /**
     * The view model empties both selected-id sets and leaves the category and module lists as
     * they are.
     */
    public static final class ClearSelectionAction extends ArticlesFilterAction {
        public static final ClearSelectionAction INSTANCE = new ClearSelectionAction();

        private ClearSelectionAction() {
            super();
        }
    }

    /**
     * The view model handles this exactly like LoadingFinishedAction: loading becomes false and
     * the other fields are left unchanged.
     */
    public static final class LoadingFailedAction extends ArticlesFilterAction {
        public static final LoadingFailedAction INSTANCE = new LoadingFailedAction();

        private LoadingFailedAction() {
            super();
        }
    }

    /**
     * Sets loading to false in the view model.
     */
    public static final class LoadingFinishedAction extends ArticlesFilterAction {
        public static final LoadingFinishedAction INSTANCE = new LoadingFinishedAction();

        private LoadingFinishedAction() {
            super();
        }
    }

    /**
     * Sets loading to true in the view model.
     */
    public static final class LoadingStartedAction extends ArticlesFilterAction {
        public static final LoadingStartedAction INSTANCE = new LoadingStartedAction();

        private LoadingStartedAction() {
            super();
        }
    }

    /**
     * Carries the full lists of categories and modules, and the view model writes both into its
     * state.
     */
    public static final class SetupCategoriesModulesAction extends ArticlesFilterAction {
        private final List<ArticleCategory> categories;
        private final List<ArticleModule> modules;

        public SetupCategoriesModulesAction(List<ArticleCategory> categories, List<ArticleModule> modules) {
            super();
            this.categories = categories;
            this.modules = modules;
        }

        public final List<ArticleCategory> getCategories() {
            return this.categories;
        }

        public final List<ArticleModule> getModules() {
            return this.modules;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SetupCategoriesModulesAction) {
                    SetupCategoriesModulesAction setupCategoriesModulesAction = (SetupCategoriesModulesAction) obj;
                    // Each list is compared with its own equals, which for List is element by
                    // element in order, so the same items in a different order make the actions
                    // unequal. Null lists are handled by areEqual.
                    if (Intrinsics.areEqual(this.categories, setupCategoriesModulesAction.categories) && Intrinsics.areEqual(this.modules, setupCategoriesModulesAction.modules)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List list = this.categories;
            int i = 0;
            // A null list counts as 0. For example, a categories hash of 2 and a modules hash of 5
            // give 2 * 31 + 5 = 67.
            int hashCode = (list != null ? list.hashCode() : 0) * 31;
            List list2 = this.modules;
            if (list2 != null) {
                i = list2.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            return "SetupCategoriesModulesAction(categories=" + this.categories + ", modules=" + this.modules + ")";
        }
    }

    /**
     * The selected ids are held as sets, so equality uses Set semantics and the order of ids does
     * not matter.
     */
    public static final class SetupSelectedCategoriesModulesAction extends ArticlesFilterAction {
        private final Set<Integer> selectedCategoryIds;
        private final Set<Integer> selectedModuleIds;

        public SetupSelectedCategoriesModulesAction(Set<Integer> selectedCategoryIds, Set<Integer> selectedModuleIds) {
            super();
            this.selectedCategoryIds = selectedCategoryIds;
            this.selectedModuleIds = selectedModuleIds;
        }

        public final Set<Integer> getSelectedCategoryIds() {
            return this.selectedCategoryIds;
        }

        public final Set<Integer> getSelectedModuleIds() {
            return this.selectedModuleIds;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SetupSelectedCategoriesModulesAction) {
                    SetupSelectedCategoriesModulesAction setupSelectedCategoriesModulesAction = (SetupSelectedCategoriesModulesAction) obj;
                    // Both sets must be equal under the null-safe areEqual for the actions to be
                    // equal.
                    if (Intrinsics.areEqual(this.selectedCategoryIds, setupSelectedCategoriesModulesAction.selectedCategoryIds) && Intrinsics.areEqual(this.selectedModuleIds, setupSelectedCategoriesModulesAction.selectedModuleIds)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Set set = this.selectedCategoryIds;
            int i = 0;
            // This follows the same pattern as SetupCategoriesModulesAction: the category ids hash
            // times 31 plus the module ids hash, with 0 for either set when it is null.
            int hashCode = (set != null ? set.hashCode() : 0) * 31;
            Set set2 = this.selectedModuleIds;
            if (set2 != null) {
                i = set2.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            return "SetupSelectedCategoriesModulesAction(selectedCategoryIds=" + this.selectedCategoryIds + ", selectedModuleIds=" + this.selectedModuleIds + ")";
        }
    }
}
