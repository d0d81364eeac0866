/*
 * Implements the abstract database by building the SQLite open helper, whose callback creates,
 * drops, opens and validates the six tables. It also lists those tables for change tracking, wipes
 * them all on demand, and lazily creates one instance of each of the five DAOs. RoomDatabase calls
 * createOpenHelper and createInvalidationTracker while it initialises. The callback's onOpen then
 * stores the connection and turns on foreign-key enforcement for it. The DAO fields are shared
 * across threads, and each is filled at most once under a lock on this object.
 */
package ru.s7.btoaintouch.data.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import ru.s7.btoaintouch.data.database.dao.ArticleDao;
import ru.s7.btoaintouch.data.database.dao.ArticleDaoImpl;
import ru.s7.btoaintouch.data.database.dao.ArticleAttachmentDao;
import ru.s7.btoaintouch.data.database.dao.ArticleAttachmentDao_Impl;
import ru.s7.btoaintouch.data.database.dao.ArticlesFiltersDataDao;
import ru.s7.btoaintouch.data.database.dao.ArticlesFiltersDataDao_Impl;
import ru.s7.btoaintouch.data.database.dao.NotificationDataDao;
import ru.s7.btoaintouch.data.database.dao.NotificationDataDao_Impl;
import ru.s7.btoaintouch.data.database.dao.UserDao;
import ru.s7.btoaintouch.data.database.dao.UserDao_Impl;

public class S7VirtualManagerDatabase_Impl extends S7VirtualManagerDatabase {
  /**
   * Cached DAO instances stay null until the matching getter is first called. They are volatile so
   * that a value stored inside a getter's synchronized block is seen by later unlocked reads on
   * other threads.
   */
  private volatile ArticleDao articleDao;

  private volatile ArticleAttachmentDao articleAttachmentDao;

  private volatile ArticlesFiltersDataDao articlesFiltersDataDao;

  private volatile NotificationDataDao notificationDataDao;

  private volatile UserDao userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 2 given to the delegate must equal the @Database version, because RoomOpenHelper
    // compares it with the version stored in the file to choose between creating, upgrading or
    // just opening. Of the two strings passed after the delegate, the first is the identity hash
    // checked against the room_master_table row, and the second is the legacy hash RoomOpenHelper
    // also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Foreign keys may name UserDb and ArticleDb before those tables exist, since SQLite
      // resolves the parent table only when rows are written, so statement order does not matter
      // here. Each column type and NOT NULL flag must match the TableInfo built in
      // validateMigration, or a migrated file fails that check.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleDb` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `placementDate` INTEGER NOT NULL, `headerPath` TEXT NOT NULL, `content` TEXT NOT NULL, `important` INTEGER NOT NULL, `attachments` TEXT NOT NULL, `module_id` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `category_color` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleAttachmentDb` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `size` INTEGER NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticlesFiltersDataDb` (`userId` TEXT NOT NULL, `categoriesIds` TEXT NOT NULL, `modulesIds` TEXT NOT NULL, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `UserDb`(`username`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationDataDb` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `articleId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `UserDb`(`username`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the userId foreign key, so that cascading deletes from
        // UserDb find notification rows without a full scan. Unlike the tables, the indexes have
        // no IF NOT EXISTS. This runs only where they are absent, as in a new file or after
        // dropAllTables, since dropping a table also drops its indexes.
        _db.execSQL("CREATE  INDEX `index_NotificationDataDb_userId` ON `NotificationDataDb` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserArticleJoinDb` (`userId` TEXT NOT NULL, `articleId` TEXT NOT NULL, PRIMARY KEY(`userId`, `articleId`), FOREIGN KEY(`userId`) REFERENCES `UserDb`(`username`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`articleId`) REFERENCES `ArticleDb`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The composite primary key already serves lookups by userId, its leading column.
        // articleId needs its own index for lookups and foreign-key checks by article.
        _db.execSQL("CREATE  INDEX `index_UserArticleJoinDb_articleId` ON `UserArticleJoinDb` (`articleId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDb` (`username` TEXT NOT NULL, PRIMARY KEY(`username`))");
        // room_master_table keeps a single row, with id 42, that holds the identity hash.
        // RoomOpenHelper reads that row on open and compares it with the hash passed to its
        // constructor, so the two literals must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7b0d9b6a9dd0f2f719e25df492df38c8\")");
      }

      // Drops the six data tables but not room_master_table. When RoomOpenHelper rebuilds the
      // schema it calls this and then createAllTables, whose INSERT OR REPLACE overwrites the
      // existing hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ArticleDb`");
        _db.execSQL("DROP TABLE IF EXISTS `ArticleAttachmentDb`");
        _db.execSQL("DROP TABLE IF EXISTS `ArticlesFiltersDataDb`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationDataDb`");
        _db.execSQL("DROP TABLE IF EXISTS `UserArticleJoinDb`");
        _db.execSQL("DROP TABLE IF EXISTS `UserDb`");
      }

      // Runs after createAllTables on a new file and forwards to each callback registered on the
      // builder. mCallbacks is null when none were added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // SQLite leaves foreign-key enforcement off for each new connection, so it is switched on
      // here. Without it, the ON DELETE CASCADE rules on ArticlesFiltersDataDb and
      // NotificationDataDb would not fire, and unmatched userId values would be accepted. The
      // invalidation tracker is set up on this connection before user onOpen callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Builds the expected shape of every table and compares it with what TableInfo.read finds in
      // the migrated file. The first table that differs in columns, foreign keys or indices throws
      // IllegalStateException with both descriptions, which aborts the open. TableInfo.Column
      // takes the name, type, not-null flag and primary-key position: 0 for non-key columns, and 1
      // upward for the order within the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsArticleDb = new HashMap<String, TableInfo.Column>(13);
        _columnsArticleDb.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsArticleDb.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsArticleDb.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsArticleDb.put("placementDate", new TableInfo.Column("placementDate", "INTEGER", true, 0));
        _columnsArticleDb.put("headerPath", new TableInfo.Column("headerPath", "TEXT", true, 0));
        _columnsArticleDb.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsArticleDb.put("important", new TableInfo.Column("important", "INTEGER", true, 0));
        _columnsArticleDb.put("attachments", new TableInfo.Column("attachments", "TEXT", true, 0));
        _columnsArticleDb.put("module_id", new TableInfo.Column("module_id", "INTEGER", true, 0));
        _columnsArticleDb.put("module_name", new TableInfo.Column("module_name", "TEXT", true, 0));
        _columnsArticleDb.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        _columnsArticleDb.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0));
        _columnsArticleDb.put("category_color", new TableInfo.Column("category_color", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleDb = new TableInfo("ArticleDb", _columnsArticleDb, _foreignKeysArticleDb, _indicesArticleDb);
        final TableInfo _existingArticleDb = TableInfo.read(_db, "ArticleDb");
        if (! _infoArticleDb.equals(_existingArticleDb)) {
          throw new IllegalStateException("Migration didn't properly handle ArticleDb(ru.s7.btoaintouch.data.database.entities.articles.ArticleDb).\n"
                  + " Expected:\n" + _infoArticleDb + "\n"
                  + " Found:\n" + _existingArticleDb);
        }
        final HashMap<String, TableInfo.Column> _columnsArticleAttachmentDb = new HashMap<String, TableInfo.Column>(5);
        _columnsArticleAttachmentDb.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsArticleAttachmentDb.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsArticleAttachmentDb.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsArticleAttachmentDb.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsArticleAttachmentDb.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleAttachmentDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleAttachmentDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleAttachmentDb = new TableInfo("ArticleAttachmentDb", _columnsArticleAttachmentDb, _foreignKeysArticleAttachmentDb, _indicesArticleAttachmentDb);
        final TableInfo _existingArticleAttachmentDb = TableInfo.read(_db, "ArticleAttachmentDb");
        if (! _infoArticleAttachmentDb.equals(_existingArticleAttachmentDb)) {
          throw new IllegalStateException("Migration didn't properly handle ArticleAttachmentDb(ru.s7.btoaintouch.data.database.entities.articles.ArticleAttachmentDb).\n"
                  + " Expected:\n" + _infoArticleAttachmentDb + "\n"
                  + " Found:\n" + _existingArticleAttachmentDb);
        }
        final HashMap<String, TableInfo.Column> _columnsArticlesFiltersDataDb = new HashMap<String, TableInfo.Column>(3);
        _columnsArticlesFiltersDataDb.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsArticlesFiltersDataDb.put("categoriesIds", new TableInfo.Column("categoriesIds", "TEXT", true, 0));
        _columnsArticlesFiltersDataDb.put("modulesIds", new TableInfo.Column("modulesIds", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticlesFiltersDataDb = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns, matching the CASCADE delete clause used in createAllTables.
        _foreignKeysArticlesFiltersDataDb.add(new TableInfo.ForeignKey("UserDb", "CASCADE", "NO ACTION",Arrays.asList("userId"), Arrays.asList("username")));
        final HashSet<TableInfo.Index> _indicesArticlesFiltersDataDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticlesFiltersDataDb = new TableInfo("ArticlesFiltersDataDb", _columnsArticlesFiltersDataDb, _foreignKeysArticlesFiltersDataDb, _indicesArticlesFiltersDataDb);
        final TableInfo _existingArticlesFiltersDataDb = TableInfo.read(_db, "ArticlesFiltersDataDb");
        if (! _infoArticlesFiltersDataDb.equals(_existingArticlesFiltersDataDb)) {
          throw new IllegalStateException("Migration didn't properly handle ArticlesFiltersDataDb(ru.s7.btoaintouch.data.database.entities.articles.ArticlesFiltersDataDb).\n"
                  + " Expected:\n" + _infoArticlesFiltersDataDb + "\n"
                  + " Found:\n" + _existingArticlesFiltersDataDb);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationDataDb = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationDataDb.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsNotificationDataDb.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsNotificationDataDb.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        _columnsNotificationDataDb.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNotificationDataDb.put("message", new TableInfo.Column("message", "TEXT", true, 0));
        // articleId is the only nullable column in the schema, matching its missing NOT NULL in
        // the CREATE statement.
        _columnsNotificationDataDb.put("articleId", new TableInfo.Column("articleId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationDataDb = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNotificationDataDb.add(new TableInfo.ForeignKey("UserDb", "CASCADE", "NO ACTION",Arrays.asList("userId"), Arrays.asList("username")));
        final HashSet<TableInfo.Index> _indicesNotificationDataDb = new HashSet<TableInfo.Index>(1);
        _indicesNotificationDataDb.add(new TableInfo.Index("index_NotificationDataDb_userId", false, Arrays.asList("userId")));
        final TableInfo _infoNotificationDataDb = new TableInfo("NotificationDataDb", _columnsNotificationDataDb, _foreignKeysNotificationDataDb, _indicesNotificationDataDb);
        final TableInfo _existingNotificationDataDb = TableInfo.read(_db, "NotificationDataDb");
        if (! _infoNotificationDataDb.equals(_existingNotificationDataDb)) {
          throw new IllegalStateException("Migration didn't properly handle NotificationDataDb(ru.s7.btoaintouch.data.database.entities.NotificationDataDb).\n"
                  + " Expected:\n" + _infoNotificationDataDb + "\n"
                  + " Found:\n" + _existingNotificationDataDb);
        }
        final HashMap<String, TableInfo.Column> _columnsUserArticleJoinDb = new HashMap<String, TableInfo.Column>(2);
        _columnsUserArticleJoinDb.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        // Position 2 follows userId at 1, the order declared in PRIMARY KEY(userId, articleId).
        _columnsUserArticleJoinDb.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserArticleJoinDb = new HashSet<TableInfo.ForeignKey>(2);
        // Both join foreign keys use NO ACTION. With enforcement on, deleting a user or article
        // that still has join rows fails the constraint instead of removing those rows.
        _foreignKeysUserArticleJoinDb.add(new TableInfo.ForeignKey("UserDb", "NO ACTION", "NO ACTION",Arrays.asList("userId"), Arrays.asList("username")));
        _foreignKeysUserArticleJoinDb.add(new TableInfo.ForeignKey("ArticleDb", "NO ACTION", "NO ACTION",Arrays.asList("articleId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserArticleJoinDb = new HashSet<TableInfo.Index>(1);
        _indicesUserArticleJoinDb.add(new TableInfo.Index("index_UserArticleJoinDb_articleId", false, Arrays.asList("articleId")));
        final TableInfo _infoUserArticleJoinDb = new TableInfo("UserArticleJoinDb", _columnsUserArticleJoinDb, _foreignKeysUserArticleJoinDb, _indicesUserArticleJoinDb);
        final TableInfo _existingUserArticleJoinDb = TableInfo.read(_db, "UserArticleJoinDb");
        if (! _infoUserArticleJoinDb.equals(_existingUserArticleJoinDb)) {
          throw new IllegalStateException("Migration didn't properly handle UserArticleJoinDb(ru.s7.btoaintouch.data.database.entities.joins.UserArticleJoinDb).\n"
                  + " Expected:\n" + _infoUserArticleJoinDb + "\n"
                  + " Found:\n" + _existingUserArticleJoinDb);
        }
        final HashMap<String, TableInfo.Column> _columnsUserDb = new HashMap<String, TableInfo.Column>(1);
        _columnsUserDb.put("username", new TableInfo.Column("username", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDb = new TableInfo("UserDb", _columnsUserDb, _foreignKeysUserDb, _indicesUserDb);
        final TableInfo _existingUserDb = TableInfo.read(_db, "UserDb");
        if (! _infoUserDb.equals(_existingUserDb)) {
          throw new IllegalStateException("Migration didn't properly handle UserDb(ru.s7.btoaintouch.data.database.entities.UserDb).\n"
                  + " Expected:\n" + _infoUserDb + "\n"
                  + " Found:\n" + _existingUserDb);
        }
      }
    }, "7b0d9b6a9dd0f2f719e25df492df38c8", "14c0b3eb8335382abcc22cf94fa5c14b");
    // The helper is named after configuration.name and uses the RoomOpenHelper above as its
    // callback, so every create, upgrade and open of the file goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table so that observers of queries on any of them are notified after a write
   * changes it. A table left out here would never trigger invalidation.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "ArticleDb","ArticleAttachmentDb","ArticlesFiltersDataDb","NotificationDataDb","UserArticleJoinDb","UserDb");
  }

  /**
   * Deletes all rows from the six tables in one transaction and then shrinks the file.
   * assertNotMainThread fails the call when it is made on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferring foreign keys needs API 21+; older versions switch them off for the wipe instead.
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Deferring checks to commit lets the deletes run in the listed order. For example,
      // ArticleDb is emptied while UserArticleJoinDb may still reference it, which would fail at
      // once under that NO ACTION key. By commit both tables are empty and the check passes.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `ArticleDb`");
      _db.execSQL("DELETE FROM `ArticleAttachmentDb`");
      _db.execSQL("DELETE FROM `ArticlesFiltersDataDb`");
      _db.execSQL("DELETE FROM `NotificationDataDb`");
      _db.execSQL("DELETE FROM `UserArticleJoinDb`");
      // With enforcement on, deleting UserDb last still cascades, but only into the filter and
      // notification tables that are already empty.
      _db.execSQL("DELETE FROM `UserDb`");
      // If any DELETE throws, this is skipped and endTransaction in the finally block rolls every
      // table back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Enforcement is restored after the transaction ends, whether or not it committed.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies committed pages into the main file. The cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller wraps this call
      // in an outer one. Otherwise it rebuilds the file without the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked lazy creation. The unlocked read returns an existing instance without
   * locking. The second check inside synchronized(this) stops two threads that both saw null from
   * building two instances.
   */
  @Override
  public ArticleDao getArticleDao() {
    if (articleDao != null) {
      return articleDao;
    } else {
      // Every getter locks on this same object, so first calls to different getters also wait for
      // one another.
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ArticleDaoImpl(this);
        }
        return articleDao;
      }
    }
  }

  /**
   * Follows the same pattern, so callers always get the one attachment DAO bound to this database.
   */
  @Override
  public ArticleAttachmentDao getArticleAttachmentDao() {
    if (articleAttachmentDao != null) {
      return articleAttachmentDao;
    } else {
      synchronized(this) {
        if(articleAttachmentDao == null) {
          articleAttachmentDao = new ArticleAttachmentDao_Impl(this);
        }
        return articleAttachmentDao;
      }
    }
  }

  /**
   * The filters DAO is built only on first use and then reused for the life of this object.
   */
  @Override
  public ArticlesFiltersDataDao getArticlesFiltersDataDao() {
    if (articlesFiltersDataDao != null) {
      return articlesFiltersDataDao;
    } else {
      synchronized(this) {
        if(articlesFiltersDataDao == null) {
          articlesFiltersDataDao = new ArticlesFiltersDataDao_Impl(this);
        }
        return articlesFiltersDataDao;
      }
    }
  }

  /**
   * A null check outside the lock keeps later calls free of synchronization once the notification
   * DAO exists.
   */
  @Override
  public NotificationDataDao getNotificationDataDao() {
    if (notificationDataDao != null) {
      return notificationDataDao;
    } else {
      synchronized(this) {
        if(notificationDataDao == null) {
          notificationDataDao = new NotificationDataDao_Impl(this);
        }
        return notificationDataDao;
      }
    }
  }

  /**
   * Like the other getters, this passes this database to the DAO it creates, so all DAOs share one
   * open helper and one invalidation tracker.
   */
  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDao_Impl(this);
        }
        return userDao;
      }
    }
  }
}
