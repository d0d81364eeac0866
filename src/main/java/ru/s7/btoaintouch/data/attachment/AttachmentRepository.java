/*
 * Contract for resolving an article attachment to a local Uri, delivered as one asynchronous
 * value.
 */
package ru.s7.btoaintouch.data.attachment;

import android.net.Uri;

import io.reactivex.Single;

import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;

public interface AttachmentRepository {

    Single<Uri> getAttachmentUri(ArticleAttachment articleAttachment);
}
