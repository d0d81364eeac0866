/*
 * Implements the filters DAO over RoomDatabase. insertFilters runs the prepared insert-or-replace
 * inside a transaction. findFilters binds the username into a pooled query, defers the read to
 * subscription, and turns the first row back into an entity through the same converters.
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

import ru.s7.btoaintouch.data.database.entity.article.UserFilterEntity;
import ru.s7.btoaintouch.data.database.mapper.ArticleConverters;

/**
 * Room DAO implementation for the ArticlesFiltersDataDb table. The id sets are stored as JSON
 * through the converters.
 */
public class ArticlesFiltersDataDao_Impl implements ArticlesFiltersDataDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<UserFilterEntity> insertAdapter;
  private final ArticleConverters converters = new ArticleConverters();

  public ArticlesFiltersDataDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<UserFilterEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ArticlesFiltersDataDb`(`userId`,`categoriesIds`,`modulesIds`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserFilterEntity entity) {
        // bindString takes no null, so userId and both JSON strings must be non-null here, unlike
        // the username bound in findFilters.
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, converters.intsToJson(entity.getCategoryIds()));
        stmt.bindString(3, converters.intsToJson(entity.getModuleIds()));
      }
    };
  }

  @Override
  public Single<UserFilterEntity> findFilters(String username) {
    // Taken from Room's shared query pool with one argument slot; it goes back to the pool when
    // the callable is finalized.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM articlesFiltersDataDb WHERE userId=?", 1);
    if (username == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, username);
    }
    return Single.fromCallable(new Callable<UserFilterEntity>() {
      @Override
      protected void finalize() {
        query.release();
      }

      @Override
      public UserFilterEntity call() {
        final Cursor cursor = database.query(query);
        try {
          // Only the first row is read, and an absent user becomes an EmptyResultSetException that
          // ends the Single with an error.
          if (cursor.moveToFirst()) {
            return new UserFilterEntity(cursor.getString(cursor.getColumnIndexOrThrow("userId")),
                converters.jsonToIntSet(cursor.getString(cursor.getColumnIndexOrThrow("categoriesIds"))),
                converters.jsonToIntSet(cursor.getString(cursor.getColumnIndexOrThrow("modulesIds"))));
          }
          throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
        } finally {
          cursor.close();
        }
      }
    });
  }

  @Override
  public void insertFilters(UserFilterEntity filters) {
    // Even one insert runs in a transaction: endTransaction rolls back unless
    // setTransactionSuccessful was reached, so a failure leaves no partial write.
    database.beginTransaction();
    try {
      insertAdapter.insert(filters);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
