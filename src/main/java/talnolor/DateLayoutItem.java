/*
 * List item for a date in the station table overview. The constructor formats the date once into a
 * short text and a description, and getLayoutResId names the layout that shows them.
 */
package talnolor;

import de.talnolor.android.R;
import de.talnolor.utils.DateFormatType;
import kotlinx.datetime.LocalDate;

public final class DateLayoutItem implements LayoutItem {
    public final LocalDate date;
    public final String shortDateText;
    public final String descriptionText;

    public DateLayoutItem(DateFormatter dateFormatter, LocalDate date) {
        this.date = date;
        // Both texts are set at construction, so later formatter changes do not alter them.
        this.shortDateText = dateFormatter.format(date, DateFormatType.NORMAL);
        this.descriptionText = dateFormatter.format(date, DateFormatType.DESCRIPTION);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.haf_view_stationtable_overview_date;
    }
}
