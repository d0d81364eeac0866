/*
 * Declares the Room database schema: six entity classes become its tables, ArticleConverters
 * supplies type conversions, and five abstract getters expose the DAOs. Each getter is implemented
 * in S7VirtualManagerDatabase_Impl with one lazily created instance per database object.
 */
package ru.s7.btoaintouch.data.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import ru.s7.btoaintouch.data.database.mapper.ArticleConverters;
import ru.s7.btoaintouch.data.database.dao.ArticleDao;
import ru.s7.btoaintouch.data.database.dao.ArticleAttachmentDao;
import ru.s7.btoaintouch.data.database.dao.ArticlesFiltersDataDao;
import ru.s7.btoaintouch.data.database.dao.NotificationDataDao;
import ru.s7.btoaintouch.data.database.dao.UserDao;
import ru.s7.btoaintouch.data.database.entity.NotificationEntity;
import ru.s7.btoaintouch.data.database.entity.UserEntity;
import ru.s7.btoaintouch.data.database.entity.article.ArticleEntity;
import ru.s7.btoaintouch.data.database.entity.article.AttachmentEntity;
import ru.s7.btoaintouch.data.database.entity.article.UserFilterEntity;
import ru.s7.btoaintouch.data.database.entity.link.UserArticleCrossRef;

/**
 * Placed on the database, the converters apply to every entity and DAO listed here. Version 2 must
 * equal the version passed to RoomOpenHelper.Delegate in the implementation. With exportSchema
 * false, no schema JSON file is written.
 */
@TypeConverters(ArticleConverters.class)
@Database(version = 2, entities = {
        ArticleEntity.class,
        AttachmentEntity.class,
        UserFilterEntity.class,
        NotificationEntity.class,
        UserArticleCrossRef.class,
        UserEntity.class
}, exportSchema = false)
public abstract class S7VirtualManagerDatabase extends RoomDatabase {

    public abstract ArticleDao getArticleDao();

    public abstract ArticleAttachmentDao getArticleAttachmentDao();

    public abstract ArticlesFiltersDataDao getArticlesFiltersDataDao();

    public abstract NotificationDataDao getNotificationDataDao();

    public abstract UserDao getUserDao();

}
