package ru.s7.btoaintouch.data.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import io.reactivex.Single;

import ru.s7.btoaintouch.data.database.entity.article.ArticleEntity;

@Dao
public interface ArticleDao {
  /**
   * The Single fails instead of emitting when no row matches the id.
   */
  @Query(
      value = "SELECT * FROM articleDb WHERE id=:id"
  )
  Single<ArticleEntity> findArticle(String id);

  /**
   * 1 is Room's replace strategy, so inserting an existing id overwrites that row.
   */
  @Insert(
      onConflict = 1
  )
  void insertArticle(ArticleEntity article);

  @Delete
  void deleteArticle(ArticleEntity article);
}
