package ru.s7.btoaintouch.domain.formatters.date;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.resources.ResourceProvider;
import ru.s7.btoaintouch.util.TimeConversionsKt;

/**
 * SimpleDateFormat is not thread-safe, so concurrent format calls must not share one instance.
 */
public final class DateFormatterImpl implements DateFormatter {
    private final ResourceProvider resourcesProvider;
    private final SimpleDateFormat dateFormat;
    private final Calendar today;
    private final SimpleDateFormat timeFormat;
    private final Calendar yesterday;

    public DateFormatterImpl(ResourceProvider resourcesProvider, SimpleDateFormat dateFormat, SimpleDateFormat timeFormat) {
        Intrinsics.checkParameterIsNotNull(resourcesProvider, "resourcesProvider");
        Intrinsics.checkParameterIsNotNull(dateFormat, "dateFormat");
        Intrinsics.checkParameterIsNotNull(timeFormat, "timeFormat");
        this.resourcesProvider = resourcesProvider;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        // Today and yesterday are set again from the clock at every format call, so an instance
        // kept past midnight labels the new day.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
        this.today = calendar;
        Calendar calendar2 = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar2, "Calendar.getInstance()");
        this.yesterday = calendar2;
        // Subtracting a day rolls across years, so January 1 gives December 31 of the previous
        // year.
        this.yesterday.add(Calendar.DAY_OF_YEAR, -1);
    }

    /* Returns the time formatted with the "today" or "yesterday" string resource
     * for those days and the full date for other days
     */
    public String format(long timestamp) {
        String string;
        this.today.setTimeInMillis(System.currentTimeMillis());
        this.yesterday.setTimeInMillis(this.today.getTimeInMillis());
        this.yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Date date = new Date(TimeConversionsKt.toMillis(timestamp));
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(date);
        // Year and day of year must both match, because day-of-year numbers repeat every year.
        if (today.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            string = this.resourcesProvider.getString(R.string.today_format, this.timeFormat.format(date));
        } else if (yesterday.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) || yesterday.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)) {
            string = this.dateFormat.format(date);
            Intrinsics.checkExpressionValueIsNotNull(string, "dd_MMMM_yyyy_format.format(currentDate)");
            return string;
        } else {
            string = this.resourcesProvider.getString(R.string.yesterday_format, this.timeFormat.format(date));
        }

        return string;
    }
}
