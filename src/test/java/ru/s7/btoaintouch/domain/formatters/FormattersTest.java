/*
 * Tests the date and attachment-info formatters on a bare Application under the plain Robolectric
 * runner, without the host's server or Koin, with strings read through ResourceProviderImpl.
 */
package ru.s7.btoaintouch.domain.formatters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ru.s7.btoaintouch.data.resources.ResourceProviderImpl;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatterImpl;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatterImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormattersTest {
    private final ResourceProviderImpl resources = new ResourceProviderImpl(RuntimeEnvironment.getApplication());

    @Test
    public void dateIsLabelledTodayYesterdayOrWrittenOut() {
        SimpleDateFormat date = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        // The formatter gets the same format instances the test uses, so the expected texts are
        // built with the same patterns.
        DateFormatterImpl formatter = new DateFormatterImpl(resources, date, time);
        // The formatter takes Unix seconds, hence the division here and the multiplication by 1000
        // when building each Date.
        long now = System.currentTimeMillis() / 1000;
        long yesterday = now - 24 * 3600;
        // Ten days is 864000 seconds, beyond yesterday, so only the written-out date is expected.
        long older = now - 10 * 24 * 3600;

        assertEquals("Today, " + time.format(new Date(now * 1000)), formatter.format(now));
        assertEquals("Yesterday, " + time.format(new Date(yesterday * 1000)), formatter.format(yesterday));
        assertEquals(date.format(new Date(older * 1000)), formatter.format(older));
    }

    @Test
    public void attachmentInfoShowsTypeAndSizeWhenKnown() {
        AttachmentInfoFormatterImpl formatter = new AttachmentInfoFormatterImpl(resources);

        assertEquals("pdf, 2048 bytes", formatter.format("pdf", 2048));
        // Each part drops out alone: an empty type leaves the size, a size of 0 leaves the type,
        // and both give an empty string.
        assertEquals("2048 bytes", formatter.format("", 2048));
        assertEquals("pdf", formatter.format("pdf", 0));
        assertEquals("", formatter.format("", 0));
    }
}
