/*
 * Tracks cached article attachment files in the app's private files directory and shares them
 * through a FileProvider. Each attachment is named title.type. The ordered list of names is read
 * from preferences as JSON once in the constructor and then kept in memory. Each cacheAttachment
 * call rewrites that list in full, first removing the oldest file when eight or more names are
 * held.
 */
package ru.s7.btoaintouch.data.config;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.util.PrefsKt;

public final
class AttachmentCache implements AttachmentStorage {

    /**
     * Oldest first. It is a mutable copy, so entries can be removed from the front and appended at
     * the end.
     */
    @NotNull private final List<String> attachmentKeys;
    @NotNull private final Context      context;
    @NotNull private final com.google.gson.Gson gson;
    @NotNull private final String       authority;

    public
    AttachmentCache( @NotNull Context context, @NotNull com.google.gson.Gson gson) {

        super();
        this.context          =         context;
        this.gson             =         gson;
        this.authority        =         context.getString(R.string.file_authority);
        this.attachmentKeys   =         kotlin.collections.CollectionsKt.toMutableList(this.loadKeys());
    }

    @NotNull
    private
    String buildFileName(@NotNull String title, @NotNull String type) {
        // Example: title "Manual" and type "pdf" give "Manual.pdf". No characters are filtered
        // here.
        return title + "." + type;
    }

    @NotNull
    private
    List<String> loadKeys() {

        final List<String> result;
        final  String keysJson = PrefsKt.getString( context, "ATTACHMENT_LIST_KEYS", "", "ATTACHMENT_PREFS_KEYS");
        // An empty stored string means no list has been saved yet, so Gson is not called on it.
        if ( keysJson.length() == 0) {
            result = kotlin.collections.CollectionsKt.emptyList();
        } else {
            Type listType = new com.google.gson.reflect.TypeToken<List<String>>() {}.getType();
            result = gson.fromJson(keysJson, listType );
        }
        return result;
    }

    @NotNull
    @Override
    public
    Uri getUri(@NotNull File file) {

        return FileProvider.getUriForFile(context, authority, file);
    }

    @NotNull
    public
    File resolveFile(@NotNull String name) {

        final File dir = context.getFilesDir();
        final String path  = dir.getPath() + File.separator + name;
        final File file = new File(path);
        try {
            // Canonical paths resolve ".." and symbolic links, so "../x" lands in the parent
            // directory and is rejected. The trailing separator stops a sibling such as "files2"
            // from passing as a prefix of "files".
            final String base = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                throw new IllegalArgumentException("Attachment name resolves outside files directory: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot resolve attachment name: " + name, e);
        }
        return file;
    }

    @NotNull
    @Override
    public
    File getAttachmentFile(@NotNull ArticleAttachment articleAttachment) {

        final String  key     = buildFileName(articleAttachment.getTitle(), articleAttachment.getType());
        return resolveFile(key);
    }

    @Override
    public
    void cacheAttachment(@NotNull ArticleAttachment articleAttachment) {

        // With eight names held, adding one deletes the first name's file (the delete result is
        // ignored) and drops that name, leaving eight again.
        if (attachmentKeys.size() >= 8) {
            resolveFile(attachmentKeys.get(0)).delete();
            attachmentKeys.remove(0);
        }
        attachmentKeys.add(buildFileName(articleAttachment.getTitle(), articleAttachment.getType()));
        // Persisting the full list lets a new instance's loadKeys restore the same order.
        PrefsKt.putString(context, "ATTACHMENT_LIST_KEYS", gson.toJson(attachmentKeys), "ATTACHMENT_PREFS_KEYS");
    }

}
