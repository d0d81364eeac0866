/*
 * Implements the notifications DAO over RoomDatabase with three prepared pieces: an
 * insert-or-replace adapter shared by both insert methods, a shared delete statement, and a pooled
 * select that getNotifications defers to subscription. Each write runs in its own transaction,
 * which commits only when setTransactionSuccessful is reached.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.s7.btoaintouch.data.database.entity.NotificationEntity;

/**
 * Room DAO implementation for the NotificationDataDb table. The entity's timestamp is the
 * createdDate column and its readAt is the nullable articleId column.
 */
public class NotificationDataDao_Impl implements NotificationDataDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<NotificationEntity> insertAdapter;
  /**
   * Compiled once and reused; acquire and release bracket each use, so one caller never rebinds a
   * statement another caller holds.
   */
  private final SharedSQLiteStatement deleteByUser;

  public NotificationDataDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<NotificationEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NotificationDataDb`(`id`,`userId`,`createdDate`,`title`,`message`,`articleId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity entity) {
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getUserId());
        stmt.bindLong(3, entity.getTimestamp());
        stmt.bindString(4, entity.getTitle());
        stmt.bindString(5, entity.getMessage());
        // readAt is the only nullable field; it is bound as NULL when absent and read back with
        // isNull below.
        if (entity.getReadAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getReadAt());
        }
      }
    };
    this.deleteByUser = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM notificationDataDb WHERE userId=?";
      }
    };
  }

  @Override
  public Single<List<NotificationEntity>> getNotifications(String username) {
    // Pooled query with one slot, released in finalize once the callable is collected.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notificationDataDb WHERE userId=?", 1);
    if (username == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, username);
    }
    return Single.fromCallable(new Callable<List<NotificationEntity>>() {
      @Override
      protected void finalize() {
        query.release();
      }

      @Override
      public List<NotificationEntity> call() {
        final Cursor cursor = database.query(query);
        try {
          // Column indexes are looked up once before the loop; a missing column throws before any
          // row is read.
          final int id = cursor.getColumnIndexOrThrow("id");
          final int userId = cursor.getColumnIndexOrThrow("userId");
          final int createdDate = cursor.getColumnIndexOrThrow("createdDate");
          final int title = cursor.getColumnIndexOrThrow("title");
          final int message = cursor.getColumnIndexOrThrow("message");
          final int articleId = cursor.getColumnIndexOrThrow("articleId");
          // Sized by the row count; no rows give an empty list, not an error, unlike the
          // single-row lookups.
          final List<NotificationEntity> result = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            // A NULL articleId becomes a null readAt instead of the 0 that getLong would return.
            result.add(new NotificationEntity(cursor.getString(id), cursor.getString(userId), cursor.getLong(createdDate),
                cursor.getString(title), cursor.getString(message), cursor.isNull(articleId) ? null : cursor.getLong(articleId)));
          }
          return result;
        } finally {
          cursor.close();
        }
      }
    });
  }

  @Override
  public void insertAll(List<NotificationEntity> notifications) {
    // One transaction for the whole list: either every row is stored or none.
    database.beginTransaction();
    try {
      insertAdapter.insert(notifications);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(NotificationEntity notification) {
    // A single row still gets its own transaction, rolled back by endTransaction if the insert
    // throws.
    database.beginTransaction();
    try {
      insertAdapter.insert(notification);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteNotifications(String username) {
    // Acquired before the transaction begins and released in the finally after it ends, so the
    // statement returns to Room even when the delete throws.
    final SupportSQLiteStatement stmt = deleteByUser.acquire();
    database.beginTransaction();
    try {
      if (username == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, username);
      }
      // Runs the delete; the count of affected rows is discarded.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByUser.release(stmt);
    }
  }
}
