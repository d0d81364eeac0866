/*
 * Robolectric tests of the article detail screen, run under HostRunner against the news server
 * that Host serves from stubs/newsserver. Each test starts logged in through LoggedIn.main() and
 * reaches article 64 through openArticle64, which taps the feed, follows the started activity and
 * waits for the title. The tests then check attachment labels, opening an attachment through a
 * content URI, a bookmark that survives reopening, sharing once the feature flag is set, the retry
 * dialog and the cache's file limit.
 */
package ru.s7.btoaintouch.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.config.feature.AppFeature;
import ru.s7.btoaintouch.data.config.AttachmentStorage;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.domain.screen.dialog.RetryDialogScreen;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.host.LoggedIn;
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailActivity;
import ru.s7.btoaintouch.presentation.main.MainActivity;

@RunWith(HostRunner.class)
public class ArticleDetailTest {

    /** Taps article 64 in the feed (newest first: 65, 64, ...) and waits for its screen. */
    private static ArticleDetailActivity openArticle64(MainActivity main) {
        RecyclerView feed = main.findViewById(R.id.rv);
        // Scrolling and idling first lays out position 1, since findViewHolderForAdapterPosition
        // gives null for an item with no laid-out holder.
        feed.scrollToPosition(1);
        Host.idle();
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.await("the article screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        ArticleDetailActivity detail = (ArticleDetailActivity) Host.follow(main);
        // The article arrives from the server on background threads, so the screen counts as ready
        // only once its title is among the visible texts.
        Host.await("the article", () -> Host.texts(detail).contains("Holiday roster #64"));
        return detail;
    }

    private static int bookmarkIcon(ArticleDetailActivity detail) {
        // getCreatedFromResId gives the drawable resource the button's image came from, for
        // comparing with the bookmark icons.
        return shadowOf(((ImageButton) detail.findViewById(R.id.imb_toolbar_bookmark)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Attachments are the children of ll_attachments in list order: index 0 is the txt memo, index
     * 1 the pdf manual.
     */
    private static void tapAttachment(ArticleDetailActivity detail, int index) {
        ((LinearLayout) detail.findViewById(R.id.ll_attachments)).getChildAt(index).performClick();
    }

    @Test
    public void readsAnArticleOpensAnAttachmentAndKeepsTheBookmark() throws IOException {
        MainActivity main = LoggedIn.main();
        ArticleDetailActivity detail = openArticle64(main);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("Memo 64", "txt, 65 bytes", "Manual 64", "pdf, 100 bytes")));
        assertFalse(detail.findViewById(R.id.imb_toolbar_share).isShown());

        // A viewer for content URIs is installed, as on a phone.
        ComponentName viewer = new ComponentName("org.viewer", "org.viewer.ViewActivity");
        // The filter matches ACTION_VIEW on content URIs only, so the package manager now resolves
        // an activity for the memo's URI.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("content");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        tapAttachment(detail, 0);
        Host.await("the viewer", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // The bytes read back through the content URI equal the server's stub file, so the tap
        // downloaded the attachment and handed it out through a content provider.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/newsserver/files/memo.txt")),
                detail.getContentResolver().openInputStream(view.getData()).readAllBytes());

        assertEquals(R.drawable.ic_article_detail_bookmark_disabled, bookmarkIcon(detail));
        detail.findViewById(R.id.imb_toolbar_bookmark).performClick();
        Host.await("the bookmark", () -> bookmarkIcon(detail) == R.drawable.ic_article_detail_bookmark_enabled);
        detail.findViewById(R.id.imb_toolbar_back).performClick();
        Host.idle();
        // The back button only finishes the activity; Host.back then destroys it and resumes the
        // main screen.
        assertTrue(detail.isFinishing());
        Host.back(detail, main);
        // A fresh detail activity for the same article still shows the enabled icon, so the
        // bookmark outlived the first screen.
        assertEquals(R.drawable.ic_article_detail_bookmark_enabled, bookmarkIcon(openArticle64(main)));
    }

    @Test
    public void shareWhenTheFeatureIsOnSendsTheArticlesTitleAndText() {
        // The flag is written under the enum constant's name, and commit() writes synchronously,
        // before the main screen starts, so the detail screen reads it on opening.
        RuntimeEnvironment.getApplication().getSharedPreferences("FEATURE_PREFS_KEY", 0).edit()
                .putBoolean(AppFeature.SHARE_ARTICLE_DETAIL.name(), true).commit();
        ArticleDetailActivity detail = openArticle64(LoggedIn.main());
        detail.findViewById(R.id.imb_toolbar_share).performClick();
        Host.await("the share sheet", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text is the title, a blank line,
        // then the article's short text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Holiday roster #64", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Holiday roster #64\n\nShort note 64 for flight crew.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anAttachmentNothingCanOpenShowsTheRetryDialog() {
        ArticleDetailActivity detail = openArticle64(LoggedIn.main());
        // Index 1 is the pdf, and no viewer activity is registered in this test, so the launch
        // finds no handler.
        tapAttachment(detail, 1);
        Host.await("the retry dialog", () -> detail.getSupportFragmentManager().findFragmentByTag(RetryDialogScreen.class.getName()) != null);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theCacheKeepsTheEightLatestAttachmentFiles() throws IOException {
        AttachmentStorage cache = Host.koin(AttachmentStorage.class);
        List<File> files = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            ArticleAttachment attachment = new ArticleAttachment("a" + i, "File " + i, 1, "txt", "");
            File file = cache.getAttachmentFile(attachment);
            // A one-byte file is written where the storage places the attachment before
            // cacheAttachment registers it, so eviction has a real file to delete.
            Files.write(file.toPath(), new byte[] {1});
            cache.cacheAttachment(attachment);
            files.add(file);
        }
        // Nine files went in: the first is gone while the second and the ninth remain.
        assertFalse(files.get(0).exists());
        assertTrue(files.get(1).exists() && files.get(8).exists());
    }
}
