package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.room.Dao;

/**
 * Attachments are stored inside their article's row, so nothing reads or writes this table through
 * its own DAO.
 */
@Dao
public interface ArticleAttachmentDao {
}
