/*
 * Holds the four MutableLiveData values the notifications screen observes: the loading flag, the
 * empty-panel visibility, the empty-panel content and the notifications list. The fields are
 * final, so the holders themselves never change after construction, and updates happen only
 * through values set on them.
 */
package ru.s7.btoaintouch.presentation.notifications;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.models.NotificationDataModel;

public final class NotificationsListState implements BaseState {
  private final MutableLiveData<Boolean> loading;
  private final MutableLiveData<Boolean> emptyViewVisible;
  private final MutableLiveData<EmptyViewData> emptyViewData;
  private final MutableLiveData<List<NotificationDataModel>> notifications;

  public final MutableLiveData<Boolean> getLoading() {
    return this.loading;
  }

  public final MutableLiveData<Boolean> getEmptyViewVisible() {
    return this.emptyViewVisible;
  }

  public final MutableLiveData<EmptyViewData> getEmptyViewData() {
    return this.emptyViewData;
  }

  public final MutableLiveData<List<NotificationDataModel>> getNotifications() {
    return this.notifications;
  }

  /**
   * Every holder is required. checkParameterIsNotNull throws on any null argument.
   */
  public NotificationsListState(MutableLiveData<Boolean> loading, MutableLiveData<Boolean> emptyViewVisible, MutableLiveData<EmptyViewData> emptyViewData, MutableLiveData<List<NotificationDataModel>> notifications) {
    Intrinsics.checkParameterIsNotNull(loading, "loading");
    Intrinsics.checkParameterIsNotNull(emptyViewVisible, "emptyViewVisible");
    Intrinsics.checkParameterIsNotNull(emptyViewData, "emptyViewData");
    Intrinsics.checkParameterIsNotNull(notifications, "notifications");
    this.loading = loading;
    this.emptyViewVisible = emptyViewVisible;
    this.emptyViewData = emptyViewData;
    this.notifications = notifications;
  }

  // Each set bit of defaultsMask replaces the matching argument with a new MutableLiveData.
  public NotificationsListState(MutableLiveData loading, MutableLiveData emptyViewVisible, MutableLiveData emptyViewData, MutableLiveData notifications, int defaultsMask, DefaultConstructorMarker marker) {
    // Bits 1, 2, 4 and 8 map in order to loading, emptyViewVisible, emptyViewData and
    // notifications. A cleared bit passes its argument through, and the constructor above then
    // rejects it if it is null.
    this((defaultsMask & 1) != 0 ? new MutableLiveData() : loading,
        (defaultsMask & 2) != 0 ? new MutableLiveData() : emptyViewVisible,
        (defaultsMask & 4) != 0 ? new MutableLiveData() : emptyViewData,
        (defaultsMask & 8) != 0 ? new MutableLiveData() : notifications);
  }

  public NotificationsListState() {
    // 15 is 1|2|4|8, so all four null arguments are replaced by new empty MutableLiveData objects
    // before the checking constructor sees them.
    this(null, null, null, null, 15, null);
  }
}
