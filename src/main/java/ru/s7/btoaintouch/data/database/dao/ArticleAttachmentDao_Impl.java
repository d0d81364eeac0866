/*
 * Holds the database it is given and nothing else, since the interface declares no methods to
 * implement.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.room.RoomDatabase;

/**
 * Room DAO implementation for the ArticleAttachmentDb table, which has no queries.
 */
public class ArticleAttachmentDao_Impl implements ArticleAttachmentDao {
  private final RoomDatabase database;

  public ArticleAttachmentDao_Impl(RoomDatabase database) {
    this.database = database;
  }
}
