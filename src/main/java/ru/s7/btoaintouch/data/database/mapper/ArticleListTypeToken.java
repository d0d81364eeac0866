/*
 * Gives Gson the generic type List of AttachmentEntity for jsonToAttachments.
 */
package ru.s7.btoaintouch.data.database.mapper;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.s7.btoaintouch.data.database.entity.article.AttachmentEntity;

public final class ArticleListTypeToken extends TypeToken<List<? extends AttachmentEntity>> {
  ArticleListTypeToken() {
  }
}
