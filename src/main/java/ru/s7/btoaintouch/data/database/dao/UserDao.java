/*
 * Declares Room's access to users by username: a Single lookup and a plain insert.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import io.reactivex.Single;

import ru.s7.btoaintouch.data.database.entity.UserEntity;

@Dao
public interface UserDao {
  /**
   * The Single fails when no user has this name.
   */
  @Query(
      value = "SELECT * FROM userDb WHERE username=:username"
  )
  Single<UserEntity> getUser(String username);

  /**
   * Default abort strategy: a conflicting row makes the insert throw.
   */
  @Insert
  void insert(UserEntity user);
}
