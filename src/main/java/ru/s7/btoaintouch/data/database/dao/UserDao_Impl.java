/*
 * Implements UserDao over RoomDatabase. insert runs a prepared insert-or-abort in a transaction.
 * getUser binds the name into a pooled query that runs when the returned Single is subscribed.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.concurrent.Callable;

import ru.s7.btoaintouch.data.database.entity.UserEntity;

/**
 * Room DAO implementation for the UserDb table.
 */
public class UserDao_Impl implements UserDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<UserEntity> insertAdapter;

  public UserDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<UserEntity>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw from insert, and the surrounding transaction
        // rolls back.
        return "INSERT OR ABORT INTO `UserDb`(`username`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity entity) {
        stmt.bindString(1, entity.getUsername());
      }
    };
  }

  @Override
  public Single<UserEntity> getUser(String username) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userDb WHERE username=?", 1);
    // NULL never equals anything in SQL, so a null name matches no row and the Single fails.
    if (username == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, username);
    }
    // The query runs at subscription, and an unknown name ends the Single with an error.
    return Single.fromCallable(new Callable<UserEntity>() {
      @Override
      protected void finalize() {
        // Returns the query to Room's pool once the callable is garbage collected.
        query.release();
      }

      @Override
      public UserEntity call() {
        final Cursor cursor = database.query(query);
        try {
          // Only the username column is read, since the entity holds nothing else.
          if (cursor.moveToFirst()) {
            return new UserEntity(cursor.getString(cursor.getColumnIndexOrThrow("username")));
          }
          throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
        } finally {
          cursor.close();
        }
      }
    });
  }

  @Override
  public void insert(UserEntity user) {
    // endTransaction in the finally rolls back unless setTransactionSuccessful ran, so a failed
    // insert leaves nothing behind.
    database.beginTransaction();
    try {
      insertAdapter.insert(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
