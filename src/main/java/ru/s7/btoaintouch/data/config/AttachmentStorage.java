/*
 * Abstracts how article attachments map to local files, are recorded as cached, and are shared as
 * content Uris; AttachmentCache implements it.
 */
package ru.s7.btoaintouch.data.config;

import android.net.Uri;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;

public
interface AttachmentStorage {
    @NotNull
    Uri getUri(@NotNull File file);
    @NotNull
    File getAttachmentFile(@NotNull ArticleAttachment articleAttachment);
    void cacheAttachment(@NotNull ArticleAttachment articleAttachment);
}
