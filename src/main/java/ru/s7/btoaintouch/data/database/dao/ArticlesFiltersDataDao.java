/*
 * Declares Room's access to saved article filters, one record per username. findFilters reads it
 * as a Single that runs when subscribed, and insertFilters writes it directly on the calling
 * thread.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Single;

import ru.s7.btoaintouch.data.database.entity.article.UserFilterEntity;

@Dao
public interface ArticlesFiltersDataDao {
  /**
   * The userId column is compared with the username, so filters are stored per user. The Single
   * fails when the user has none.
   */
  @Query(
      value = "SELECT * FROM articlesFiltersDataDb WHERE userId=:username"
  )
  Single<UserFilterEntity> findFilters(String username);

  /**
   * With Room's replace strategy, saving a user's filters again overwrites the previous row.
   */
  @Insert(
      onConflict = OnConflictStrategy.REPLACE
  )
  void insertFilters(UserFilterEntity filters);
}
