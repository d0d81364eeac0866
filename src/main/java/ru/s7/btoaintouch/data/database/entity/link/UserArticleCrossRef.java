/*
 * Room link table joining users to articles. Each row pairs a userId (UserEntity.username) with an
 * articleId (ArticleEntity.id), and the composite primary key allows each pair only once. Neither
 * foreign key sets onDelete, so Room's default NO_ACTION applies: a user or article that still has
 * link rows cannot be deleted while foreign keys are enforced.
 */
package ru.s7.btoaintouch.data.database.entity.link;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;

import ru.s7.btoaintouch.data.database.entity.UserEntity;
import ru.s7.btoaintouch.data.database.entity.article.ArticleEntity;

@Entity(
        primaryKeys = { "userId", "articleId" },
        indices = @Index("articleId"),
        foreignKeys = {
                @ForeignKey(
                        entity = UserEntity.class,
                        parentColumns = "username",
                        childColumns = "userId"
                ),
                @ForeignKey(
                        entity = ArticleEntity.class,
                        parentColumns = "id",
                        childColumns = "articleId"
                )
        }
)
public final class UserArticleCrossRef {

    private final String userId;

    private final String articleId;

    public UserArticleCrossRef(String userId, String articleId) {
        this.userId = userId;
        this.articleId = articleId;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getArticleId() {
        return articleId;
    }
}
