/*
 * A closed set of events emitted by the articles filter screen. Apply, reset and cancel carry no
 * data, and each has one shared instance. Category and module changes carry an id and the new
 * selected flag. The private constructor lets only the nested classes extend FilterEvent, so a
 * handler can cover every case with instanceof checks.
 */
package ru.s7.btoaintouch.presentation.articles.filter;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class FilterEvent implements ViewMarker {
    public static final class ApplyEvent extends FilterEvent {
        /**
         * The only instance, since the constructor is private; with no equals override, comparison
         * is by identity, which is enough for a singleton.
         */
        public final static ApplyEvent INSTANCE = new ApplyEvent();
        private ApplyEvent() {
            super();
        }
    }

    public static final class CategoryChangedEvent extends FilterEvent {
        private final int categoryId;
        private final boolean selected;

        public final int getCategoryId() {
            return this.categoryId;
        }

        public final boolean getSelected() {
            return this.selected;
        }

        public CategoryChangedEvent(final int categoryId, final boolean selected) {
            super();
            this.categoryId = categoryId;
            this.selected = selected;
        }

        /**
         * Value equality on both fields, so two separately created events for the same category
         * and flag are equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof CategoryChangedEvent) {
                    CategoryChangedEvent other = (CategoryChangedEvent) o;
                    if (this.categoryId == other.categoryId && this.selected == other.selected) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Consistent with equals; for example, categoryId 5 with selected true gives 5 * 31 +
            // 1 = 156, and with false gives 155.
            return this.categoryId * 31 + (this.selected ? 1 : 0);
        }

        @Override
        public String toString() {
            return "CategoryChangedEvent(categoryId=" + this.categoryId + ", selected=" + this.selected + ")";
        }
    }

    public static final class ModuleChangedEvent extends FilterEvent {
        private final int moduleId;
        private final boolean selected;

        public final int getModuleId() {
            return this.moduleId;
        }

        public final boolean getSelected() {
            return this.selected;
        }

        public ModuleChangedEvent(final int moduleId, final boolean selected) {
            super();
            this.moduleId = moduleId;
            this.selected = selected;
        }

        /**
         * Same value equality as CategoryChangedEvent, but an instance never equals a
         * CategoryChangedEvent with matching numbers.
         */
        @Override
        public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof ModuleChangedEvent) {
                    FilterEvent.ModuleChangedEvent other = (FilterEvent.ModuleChangedEvent) o;
                    if (this.moduleId == other.moduleId && this.selected == other.selected) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return this.moduleId * 31 + (this.selected ? 1 : 0);
        }

        @Override
        public String toString() {
            return "ModuleChangedevent(moduleId=" + this.moduleId + ", selected=" + this.selected + ")";
        }
    }

    public static final class ResetEvent extends FilterEvent {
        public final static ResetEvent INSTANCE = new ResetEvent();
        private ResetEvent() {
            super();
        }
    }

    public static final class CancelEvent extends FilterEvent {
        public final static CancelEvent INSTANCE = new CancelEvent();
        private CancelEvent() {
            super();
        }
    }

    /**
     * Private, so no class outside FilterEvent can subclass it.
     */
    private FilterEvent() {
    }
}
