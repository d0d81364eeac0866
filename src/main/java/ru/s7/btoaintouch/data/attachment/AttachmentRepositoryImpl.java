/*
 * Resolves an article attachment to a local Uri, reusing a file already on disk or downloading and
 * writing it first. getAttachmentUri asks the storage for the attachment's target file. If that
 * file exists, its Uri is returned at once. Otherwise the API download is mapped through
 * saveResponseBody, which streams the body into that file and builds the Uri, and the attachment
 * is then recorded in storage. Only the download path goes through the scheduler helper; the
 * existing-file path emits without it.
 */
package ru.s7.btoaintouch.data.attachment;

import android.net.Uri;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import ru.s7.btoaintouch.util.RxExtensionsKt;
import ru.s7.btoaintouch.data.config.AttachmentStorage;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerApi;
import ru.s7.btoaintouch.util.SchedulerProvider;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;

public final class AttachmentRepositoryImpl implements AttachmentRepository {

    private final VirtualManagerApi apiService;
    private final AttachmentStorage filesStorage;
    private final SchedulerProvider rxSchedulers;

    public AttachmentRepositoryImpl(VirtualManagerApi apiService,
                                    AttachmentStorage filesStorage,
                                    SchedulerProvider rxSchedulers) {
        this.apiService = apiService;
        this.filesStorage = filesStorage;
        this.rxSchedulers = rxSchedulers;
    }

    /**
     * Downloads an attachment from a ResponseBody. Should be called in a background thread.
     *
     * @param body response body
     * @param file file to write to
     * @return Uri of the downloaded file
     */
    private Uri saveResponseBody(ResponseBody body, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            // Bytes are copied through a fixed 4096-byte buffer, so body size does not affect
            // memory; a 10000-byte body takes reads of 4096, 4096 and 1808 bytes, then -1.
            byte[] fileReader = new byte[4096];
            is = body.byteStream();
            os = new FileOutputStream(file);

            while (true) {
                int read;

                read = is.read(fileReader);

                // -1 marks end of stream; any other count, including a short final read, is
                // written exactly as read.
                if (read == -1) {
                    break;
                }

                os.write(fileReader, 0, read);
            }
            os.flush();

            // The Uri is built by storage for the file just written, the same way the
            // existing-file path builds it.
            return filesStorage.getUri(file);
        } catch (IOException e) {
            // A partly written file would be taken for a cached attachment.
            file.delete();
            throw e;
        } finally {
            // Each stream is null-checked because body.byteStream() or the FileOutputStream
            // constructor can throw before the variable is assigned.
            if (is != null) {
                is.close();
            }

            if (os != null) {
                os.close();
            }
        }
    }

    @Override
    public Single<Uri> getAttachmentUri(final ArticleAttachment articleAttachment) {
        final File file = filesStorage.getAttachmentFile(articleAttachment);

        // An existing file is taken as a complete earlier download, so no request is made.
        if (file.exists()) {
            return Single.just(filesStorage.getUri(file));
        } else {
            final Single<Uri> download = apiService.getAttachment(articleAttachment.getUrl())
                    .map(new Function<ResponseBody, Uri>() {
                        @Override
                        public Uri apply(final ResponseBody responseBody) throws IOException {
                            Uri uri = saveResponseBody(responseBody, file);
                            // The attachment is recorded only after the file was written without
                            // error, since a failed write throws before reaching this line.
                            filesStorage.cacheAttachment(articleAttachment);
                            return uri;
                        }
                    });

            // Scheduling is applied only to the network path, which also carries the file write
            // done in map.
            return RxExtensionsKt.applySchedulers(download, rxSchedulers);
        }
    }
}
