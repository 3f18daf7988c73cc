package talnolor;

import android.content.Context;
import de.talnolor.utils.DateFormatType;
import de.talnolor.utils.DateTimeFormatter;
import kotlinx.datetime.LocalDate;

/** Writes dates as the app shows them in the given context. */
public final class DateFormatter {
    public final Context context;

    public DateFormatter(Context context) {
        this.context = context;
    }

    public String format(LocalDate date, DateFormatType type) {
        return DateTimeFormatter.getDateString(date, context, type);
    }
}
