/*
 * Declares Room's access to one user's stored notifications: read them all as a Single, insert one
 * or many with replacement, or delete them all.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import io.reactivex.Single;

import java.util.List;

import ru.s7.btoaintouch.data.database.entity.NotificationEntity;

@Dao
public interface NotificationDataDao {
  /**
   * Every notification stored for the user, in no particular order; empty when there are none.
   */
  @Query(
      value = "SELECT * FROM notificationDataDb WHERE userId=:username"
  )
  Single<List<NotificationEntity>> getNotifications(String username);

  /**
   * 1 is Room's replace strategy, so a notification stored again overwrites its row.
   */
  @Insert(
      onConflict = 1
  )
  void insertAll(List<NotificationEntity> notifications);

  /**
   * Same replace strategy as insertAll, for a single notification.
   */
  @Insert(
      onConflict = 1
  )
  void insert(NotificationEntity notification);

  /**
   * Removes every row of that user; other users' notifications stay.
   */
  @Query(
      value = "DELETE FROM notificationDataDb WHERE userId=:username"
  )
  void deleteNotifications(String username);
}
