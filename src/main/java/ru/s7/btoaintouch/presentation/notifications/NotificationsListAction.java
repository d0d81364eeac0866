/*
 * Defines the results the interactor feeds to the notifications view model through getActions:
 * show progress, hide progress, an empty state carrying EmptyViewData, and a loaded list of domain
 * Notification objects. The private constructor limits subclasses to the nested ones, so
 * handleAction in the view model can tell them apart with instanceof. The two progress actions are
 * stateless shared instances. The empty and loaded actions compare by value through their equals
 * and hashCode.
 */
package ru.s7.btoaintouch.presentation.notifications;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class NotificationsListAction implements BaseMarker {

    private NotificationsListAction() {
    }

    public static final class ShowProgressAction extends NotificationsListAction {
        /**
         * This is the only instance, since the constructor is private, and it carries no state, so
         * identity comparison is enough.
         */
        public static final NotificationsListAction.ShowProgressAction instance = new NotificationsListAction.ShowProgressAction();

        private ShowProgressAction() {
            super();
        }
    }

    public static final class HideProgressAction extends NotificationsListAction {
        /**
         * Like ShowProgressAction, this is a stateless single instance compared by identity.
         */
        public static final NotificationsListAction.HideProgressAction instance = new NotificationsListAction.HideProgressAction();

        private HideProgressAction() {
            super();
        }
    }

    public static final class EmptyAction extends NotificationsListAction {
        private final EmptyViewData emptyViewData;

        public final EmptyViewData getEmptyViewData() {
            return this.emptyViewData;
        }

        public EmptyAction(EmptyViewData emptyViewData) {
            super();
            // emptyViewData must be non-null, and a null argument throws at construction.
            Intrinsics.checkParameterIsNotNull(emptyViewData, "emptyViewData");
            this.emptyViewData = emptyViewData;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NotificationsListAction.EmptyAction) {
                    NotificationsListAction.EmptyAction other = (NotificationsListAction.EmptyAction) o;
                    // Two EmptyActions are equal when their EmptyViewData values are equal under
                    // the null-aware Intrinsics.areEqual.
                    if (Intrinsics.areEqual(this.emptyViewData, other.emptyViewData)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            EmptyViewData data = this.emptyViewData;
            // The hash is emptyViewData's own hash, which stays consistent with equals comparing
            // only that field.
            return data != null ? data.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "EmptyAction(emptyViewData=" + this.emptyViewData + ")";
        }
    }

    public static final class NotificationsLoadedAction extends NotificationsListAction {
        private final List<Notification> notifications;

        public final List<Notification> getNotifications() {
            return this.notifications;
        }

        @SuppressWarnings("unchecked")
        public NotificationsLoadedAction(List<? extends Notification> notifications) {
            super();
            Intrinsics.checkParameterIsNotNull(notifications, "notifications");
            // The caller's list is kept as given, with no copy, so later changes to it show
            // through getNotifications. Reading elements as Notification is valid because each
            // element is a Notification subtype.
            this.notifications = (List<Notification>) notifications;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NotificationsListAction.NotificationsLoadedAction) {
                    NotificationsListAction.NotificationsLoadedAction other = (NotificationsListAction.NotificationsLoadedAction) o;
                    // Delegates to List.equals: lists with equal elements in the same order make
                    // equal actions, and the same elements in a different order do not.
                    if (Intrinsics.areEqual(this.notifications, other.notifications)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<Notification> list = this.notifications;
            // The hash is List.hashCode, which matches the element-wise equality used in equals.
            return list != null ? list.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "NotificationsListAction(notifications=" + this.notifications + ")";
        }
    }
}
