/*
 * Implements ArticleDao directly on Room's low-level API. Each read acquires a pooled
 * RoomSQLiteQuery and binds its one argument. It then wraps the cursor walk in
 * Single.fromCallable, so the SQL runs on the subscribing thread at subscription time. Each write
 * goes through one of four statement adapters built in the constructor and runs inside its own
 * transaction. An article row stores its module and category as flattened columns and its
 * attachments as JSON text, handled by the converters field. The insert adapter writes that
 * layout, and findArticle and readArticle rebuild the nested objects from it.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.s7.btoaintouch.data.database.entity.article.ArticleEntity;
import ru.s7.btoaintouch.data.database.entity.article.AttachmentEntity;
import ru.s7.btoaintouch.data.database.entity.article.CategoryEntity;
import ru.s7.btoaintouch.data.database.entity.article.ModuleEntity;
import ru.s7.btoaintouch.data.database.entity.link.UserArticleCrossRef;
import ru.s7.btoaintouch.data.database.mapper.ArticleConverters;

public class ArticleDaoImpl implements ArticleDao {
  /**
   * Every query, adapter and transaction in this class runs against this database.
   */
  private final RoomDatabase database;
  /**
   * Writes all 13 article columns, in the bind order laid out in the constructor.
   */
  private final EntityInsertionAdapter<ArticleEntity> insertAdapter;
  /**
   * Deletes an article row matched by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<ArticleEntity> deleteAdapter;
  /**
   * Adds one user-to-article link row.
   */
  private final EntityInsertionAdapter<UserArticleCrossRef> bookmarkInsertAdapter;
  /**
   * Removes one user-to-article link row, matched on both ids.
   */
  private final EntityDeletionOrUpdateAdapter<UserArticleCrossRef> bookmarkDeleteAdapter;
  /**
   * Supplies the JSON conversion for the attachments column and fetches its Gson lazily, on the
   * first conversion.
   */
  private final ArticleConverters converters = new ArticleConverters();

  /**
   * Binds the id now, but the query runs only on subscription. A null id binds SQL NULL, which
   * id=? never matches, so that case ends in the empty-result error below.
   */
  @Override
  public Single<ArticleEntity> findArticle(String id) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM articleDb WHERE id=?", 1);
    if (id == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, id);
    }

    return Single.fromCallable(new Callable<ArticleEntity>() {
      @Override
      protected void finalize() {
        query.release();
      }

      // Looks up columns by name, so the order of columns in SELECT * does not matter. A missing
      // column makes getColumnIndexOrThrow throw.
      public ArticleEntity readArticle() {
        int _cursorIndexOfId = 0;
        int _cursorIndexOfTitle = 0;
        int _cursorIndexOfDescription = 0;
        int _cursorIndexOfPlacementDate = 0;
        int _cursorIndexOfHeaderPath = 0;
        int _cursorIndexOfContent = 0;
        int _cursorIndexOfImportant = 0;
        int _cursorIndexOfAttachments = 0;
        int _cursorIndexOfModule_id = 0;
        int _cursorIndexOfModule_name = 0;
        int _cursorIndexOfCategory_id = 0;
        int _cursorIndexOfCategory_name = 0;
        ArticleEntity result = null;
        // Runs on the subscribing thread, and the finally block closes the cursor whether or not
        // decoding succeeds.
        Cursor cursor = database.query(query);

        try {
          _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
          _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
          _cursorIndexOfDescription = cursor.getColumnIndexOrThrow("description");
          _cursorIndexOfPlacementDate = cursor.getColumnIndexOrThrow("placementDate");
          _cursorIndexOfHeaderPath = cursor.getColumnIndexOrThrow("headerPath");
          _cursorIndexOfContent = cursor.getColumnIndexOrThrow("content");
          _cursorIndexOfImportant = cursor.getColumnIndexOrThrow("important");
          _cursorIndexOfAttachments = cursor.getColumnIndexOrThrow("attachments");
          _cursorIndexOfModule_id = cursor.getColumnIndexOrThrow("module_id");
          _cursorIndexOfModule_name = cursor.getColumnIndexOrThrow("module_name");
          _cursorIndexOfCategory_id = cursor.getColumnIndexOrThrow("category_id");
          _cursorIndexOfCategory_name = cursor.getColumnIndexOrThrow("category_name");
          int _cursorIndexOfCategory_color = cursor.getColumnIndexOrThrow("category_color");
          // Reads only the first row and ignores any further rows.
          if (cursor.moveToFirst()) {
            String _tmpId = null;
            _tmpId = cursor.getString(_cursorIndexOfId);
            String _tmpTitle = null;
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            String _tmpDescription = null;
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            long _tmpPlacementDate;
            _tmpPlacementDate = cursor.getLong(_cursorIndexOfPlacementDate);
            String _tmpHeaderPath = null;
            _tmpHeaderPath = cursor.getString(_cursorIndexOfHeaderPath);
            String _tmpContent = null;
            _tmpContent = cursor.getString(_cursorIndexOfContent);
            boolean _tmpImportant;
            int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfImportant);
            // SQLite has no boolean type, so any non-zero value reads as true; the insert adapter
            // writes 1 or 0.
            _tmpImportant = _tmp != 0;
            String _tmpAttachments = null;
            _tmpAttachments = cursor.getString(_cursorIndexOfAttachments);
            // jsonToAttachments rejects a null argument, so a row whose attachments column is NULL
            // fails to decode here.
            List<AttachmentEntity> _tmpAttachmentsList = converters.jsonToAttachments(_tmpAttachments);
            ModuleEntity _tmpModule = null;
            // Builds a module when either column is non-NULL. An article stored without a module
            // has both columns NULL, so it reads back with a null module.
            if (!cursor.isNull(_cursorIndexOfModule_id) || !cursor.isNull(_cursorIndexOfModule_name)) {
              int _tmpModuleId;
              _tmpModuleId = cursor.getInt(_cursorIndexOfModule_id);
              String _tmpModuleName = null;
              _tmpModuleName = cursor.getString(_cursorIndexOfModule_name);
              _tmpModule = new ModuleEntity(_tmpModuleId, _tmpModuleName);
            }

            CategoryEntity _tmpCategory = null;
            // Applies the same rule to the three category columns: all three NULL yields a null
            // category.
            if (!cursor.isNull(_cursorIndexOfCategory_id) || !cursor.isNull(_cursorIndexOfCategory_name) || !cursor.isNull(_cursorIndexOfCategory_color)) {
              int _tmpCategoryId;
              _tmpCategoryId = cursor.getInt(_cursorIndexOfCategory_id);
              String _tmpCategoryName = null;
              _tmpCategoryName = cursor.getString(_cursorIndexOfCategory_name);
              int _tmpColor;
              // category_color holds the third CategoryEntity value, which the insert adapter
              // takes from getOrder.
              _tmpColor = cursor.getInt(_cursorIndexOfCategory_color);
              _tmpCategory = new CategoryEntity(_tmpCategoryId, _tmpCategoryName, _tmpColor);
            }

            result = new ArticleEntity(_tmpId, _tmpTitle, _tmpDescription, _tmpPlacementDate, _tmpHeaderPath, _tmpContent, _tmpImportant, _tmpModule, _tmpCategory, _tmpAttachmentsList);
          }

          // A Single may not emit null, so an exception thrown inside the callable reaches the
          // subscriber as onError.
          if (result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
        } finally {
          cursor.close();
        }

        return result;
      }

      @Override
      public ArticleEntity call() {
        return this.readArticle();
      }
    });
  }

  /**
   * If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the change
   * back. The other three write methods follow the same pattern.
   */
  @Override
  public void insertArticle(ArticleEntity article) {
    this.database.beginTransaction();

    try {
      this.insertAdapter.insert(article);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }

  }

  /**
   * Only the entity's id reaches the DELETE statement.
   */
  @Override
  public void deleteArticle(ArticleEntity article) {
    this.database.beginTransaction();

    try {
      this.deleteAdapter.handle(article);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }

  }

  /**
   * Yields an empty list, not an error, when the user has no bookmarks or the username is null. A
   * link whose article row is missing drops out of the inner join.
   */
  @Override
  public Single<List<ArticleEntity>> getArticles(String username) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT articleDb.* FROM articleDb INNER JOIN userArticleJoinDb ON articleDb.id = userArticleJoinDb.articleId WHERE userArticleJoinDb.userId=?", 1);
    bindNullable(query, 1, username);
    return Single.fromCallable(new Callable<List<ArticleEntity>>() {
      @Override
      protected void finalize() {
        query.release();
      }

      @Override
      public List<ArticleEntity> call() {
        final Cursor cursor = database.query(query);
        try {
          // getCount sizes the list up front; four matching rows give an initial capacity of four.
          final List<ArticleEntity> result = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            // readArticle decodes each row with the same null and boolean rules that findArticle
            // uses.
            result.add(readArticle(cursor));
          }
          return result;
        } finally {
          cursor.close();
        }
      }
    });
  }

  /**
   * Uses INSERT OR REPLACE, so a conflicting link row is replaced rather than raising a constraint
   * error.
   */
  @Override
  public void insertBookmark(UserArticleCrossRef bookmark) {
    this.database.beginTransaction();

    try {
      this.bookmarkInsertAdapter.insert(bookmark);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<List<String>> getBookmarkedIds(String username) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT articleId FROM userArticleJoinDb WHERE userId=?", 1);
    bindNullable(query, 1, username);
    // Each subscription runs the bound query again.
    return queryStrings(query);
  }

  @Override
  public void deleteBookmark(UserArticleCrossRef bookmark) {
    this.database.beginTransaction();

    try {
      this.bookmarkDeleteAdapter.handle(bookmark);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Yields an empty list when nobody has the article bookmarked. A null articleId also yields an
   * empty list, because NULL equals no column value.
   */
  @Override
  public Single<List<String>> getBookmarkUserIds(String articleId) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT userId FROM userArticleJoinDb WHERE articleId=?", 1);
    bindNullable(query, 1, articleId);
    return queryStrings(query);
  }

  /**
   * Binds a null value as SQL NULL and anything else as a string. findArticle makes the same check
   * inline.
   */
  private static void bindNullable(RoomSQLiteQuery query, int index, String value) {
    if (value == null) {
      query.bindNull(index);
    } else {
      query.bindString(index, value);
    }
  }

  /**
   * Reads the first column of every row as a string; the query runs at subscription.
   */
  private Single<List<String>> queryStrings(final RoomSQLiteQuery query) {
    return Single.fromCallable(new Callable<List<String>>() {
      @Override
      protected void finalize() {
        query.release();
      }

      @Override
      public List<String> call() {
        final Cursor cursor = database.query(query);
        try {
          final List<String> result = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            // Index 0 is the only column each caller selects.
            result.add(cursor.getString(0));
          }
          return result;
        } finally {
          cursor.close();
        }
      }
    });
  }

  /**
   * Reads the cursor's current row the way findArticle does.
   */
  private ArticleEntity readArticle(Cursor cursor) {
    // Looks up indexes by name again for each row, so the column order of articleDb.* in the join
    // does not matter.
    final int moduleIdColumn = cursor.getColumnIndexOrThrow("module_id");
    final int moduleNameColumn = cursor.getColumnIndexOrThrow("module_name");
    final int categoryIdColumn = cursor.getColumnIndexOrThrow("category_id");
    final int categoryNameColumn = cursor.getColumnIndexOrThrow("category_name");
    final int categoryColorColumn = cursor.getColumnIndexOrThrow("category_color");
    ModuleEntity module = null;
    if (!cursor.isNull(moduleIdColumn) || !cursor.isNull(moduleNameColumn)) {
      module = new ModuleEntity(cursor.getInt(moduleIdColumn), cursor.getString(moduleNameColumn));
    }
    CategoryEntity category = null;
    if (!cursor.isNull(categoryIdColumn) || !cursor.isNull(categoryNameColumn) || !cursor.isNull(categoryColorColumn)) {
      category = new CategoryEntity(cursor.getInt(categoryIdColumn), cursor.getString(categoryNameColumn), cursor.getInt(categoryColorColumn));
    }
    // Follows the same constructor order as findArticle: id, title, description, placement date,
    // header path, content, important, module, category, attachments.
    return new ArticleEntity(cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("title")),
        cursor.getString(cursor.getColumnIndexOrThrow("description")),
        cursor.getLong(cursor.getColumnIndexOrThrow("placementDate")),
        cursor.getString(cursor.getColumnIndexOrThrow("headerPath")),
        cursor.getString(cursor.getColumnIndexOrThrow("content")),
        cursor.getInt(cursor.getColumnIndexOrThrow("important")) != 0,
        module,
        category,
        converters.jsonToAttachments(cursor.getString(cursor.getColumnIndexOrThrow("attachments"))));
  }

  /**
   * The field initializer sets converters before this body runs, and the article insert adapter
   * reads it each time it binds.
   */
  public ArticleDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ArticleEntity>(this.database) {
      @Override
      public String createQuery() {
        // Replace semantics match OnConflictStrategy.REPLACE. The 13 placeholders follow this column order,
        // and the bind indexes below depend on it.
        return "INSERT OR REPLACE INTO `ArticleDb`(`id`,`title`,`description`,`placementDate`,`headerPath`,`content`,`important`,`attachments`,`module_id`,`module_name`,`category_id`,`category_name`,`category_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleEntity entity) {
        // Index 1 is the id. Each nullable string column repeats this choice between bindNull and
        // bindString.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }

        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }

        if (entity.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDescription());
        }

        // Index 4: the getPublishedAt value fills placementDate, which the read path gets back
        // with getLong.
        stmt.bindLong(4, entity.getPublishedAt());
        if (entity.getHeaderPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getHeaderPath());
        }

        if (entity.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getContent());
        }

        // Index 7: the flag is stored as 1 or 0, and any non-zero value reads back as true.
        long _tmpImportant = entity.isPinned() ? 1 : 0;
        stmt.bindLong(7, _tmpImportant);
        // attachmentsToJson rejects a null list, so an entity must carry non-null attachments. An
        // empty list is stored as the JSON text of an empty array.
        String _tmp = ArticleDaoImpl.this.converters.attachmentsToJson(entity.getAttachments());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }

        // Indexes 9 and 10. A module with id 5 and name Ops binds 5 and Ops; no module binds two
        // NULLs, which reads back as a null module.
        ModuleEntity _tmpModule = entity.getModule();
        if (_tmpModule != null) {
          stmt.bindLong(9, _tmpModule.getId());
          if (_tmpModule.getName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpModule.getName());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }

        // Indexes 11 to 13. The value from getOrder goes into category_color; no category binds
        // three NULLs.
        CategoryEntity _tmpCategory = entity.getCategory();
        if (_tmpCategory != null) {
          stmt.bindLong(11, _tmpCategory.getId());
          if (_tmpCategory.getName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCategory.getName());
          }

          stmt.bindLong(13, _tmpCategory.getOrder());
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }

      }
    };
    // Binds only the id, so an entity whose other fields have changed still deletes its row.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ArticleEntity>(this.database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ArticleDb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleEntity entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }

      }
    };
    // Both ids go through bindString with no null branch, so callers pass non-null ids.
    this.bookmarkInsertAdapter = new EntityInsertionAdapter<UserArticleCrossRef>(this.database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserArticleJoinDb`(`userId`,`articleId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserArticleCrossRef entity) {
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, entity.getArticleId());
      }
    };
    // Binds in the same order as the WHERE clause: user id first, then article id.
    this.bookmarkDeleteAdapter = new EntityDeletionOrUpdateAdapter<UserArticleCrossRef>(this.database) {
      @Override
      public String createQuery() {
        // Both key columns match, so only this user's link to this article goes.
        return "DELETE FROM `UserArticleJoinDb` WHERE `userId` = ? AND `articleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserArticleCrossRef entity) {
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, entity.getArticleId());
      }
    };
  }
}
