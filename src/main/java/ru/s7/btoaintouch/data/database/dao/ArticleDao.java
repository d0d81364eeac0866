/*
 * Declares the Room queries for cached articles and for the links that record which user
 * bookmarked which article. Reads return RxJava Singles that query when subscribed. Writes are
 * plain blocking calls. The links sit in a separate join table, so one article row can have any
 * number of bookmarking users.
 */
package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Single;

import java.util.List;

import ru.s7.btoaintouch.data.database.entity.article.ArticleEntity;
import ru.s7.btoaintouch.data.database.entity.link.UserArticleCrossRef;

@Dao
public interface ArticleDao {
  /**
   * The implementation throws EmptyResultSetException when no row matches, so the Single signals
   * an error instead of emitting.
   */
  @Query(
      value = "SELECT * FROM articleDb WHERE id=:id"
  )
  Single<ArticleEntity> findArticle(String id);

  /**
   * With Room's replace strategy, inserting an existing id overwrites that row.
   */
  @Insert(
      onConflict = OnConflictStrategy.REPLACE
  )
  void insertArticle(ArticleEntity article);

  @Delete
  void deleteArticle(ArticleEntity article);

  /**
   * The articles the user has bookmarked, through the UserArticleJoinDb links.
   */
  @Query(
      value = "SELECT articleDb.* FROM articleDb INNER JOIN userArticleJoinDb ON articleDb.id = userArticleJoinDb.articleId WHERE userArticleJoinDb.userId=:username"
  )
  Single<List<ArticleEntity>> getArticles(String username);

  @Insert(
      onConflict = OnConflictStrategy.REPLACE
  )
  void insertBookmark(UserArticleCrossRef bookmark);

  /**
   * Reads only the join table, so an id appears even when no article row exists for it, unlike
   * getArticles.
   */
  @Query(
      value = "SELECT articleId FROM userArticleJoinDb WHERE userId=:username"
  )
  Single<List<String>> getBookmarkedIds(String username);

  @Delete
  void deleteBookmark(UserArticleCrossRef bookmark);

  /**
   * The users who still have the article bookmarked.
   */
  @Query(
      value = "SELECT userId FROM userArticleJoinDb WHERE articleId=:articleId"
  )
  Single<List<String>> getBookmarkUserIds(String articleId);
}
