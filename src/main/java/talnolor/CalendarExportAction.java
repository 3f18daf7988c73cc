/*
 * Exports either a connection or a location with an optional time as a new calendar event. It
 * opens the system calendar's insert screen with a prefilled title, description, place and times.
 * Both constructors pass their data to ExportAction. export takes the connection path when a
 * connection is set, and otherwise the location path.
 */
package talnolor;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.model.Connection;
import de.talnolor.model.Location2;
import de.talnolor.model.TariffFare;
import de.talnolor.utils.IntentUtils;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.UiUtils;
import kotlinx.datetime.DateTimeUnit;
import kotlinx.datetime.Instant;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.InstantKt;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

public final class CalendarExportAction
extends ExportAction {
    /**
     * Builds an insert intent on the calendar events URI, with times in epoch milliseconds. A time
     * of zero or less is left out of the intent. If no activity can take the intent, a failure
     * toast is shown instead.
     */
    public static void exportToCalendar(Context context, long beginTime, long endTime, String title, String description, String location) {
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra("title", title).putExtra("description", description).putExtra("eventLocation", location);
        if (beginTime > 0L) {
            intent.putExtra("beginTime", beginTime);
        }
        if (endTime > 0L) {
            intent.putExtra("endTime", endTime);
        }
        if (!IntentUtils.startActivityIfAvailable(context, intent)) {
            UiUtils.showToast(context, context.getString(R.string.haf_export_failed), 1);
        }
    }

    public CalendarExportAction(Connection connection) {
        super(connection);
    }

    public CalendarExportAction(Location2 location2, LocalDateTime dateTime2) {
        super(location2, dateTime2);
    }

    @Override
    public final void export(Context context) {
        Connection connection = this.connection;
        if (connection != null) {
            String title = this.title;
            String description = this.description;
            TariffFare stopLocation = connection.getDeparture();
            // The start is the departure date joined with the departure stop's time, read as local
            // time in the device's default zone.
            LocalDateTime dateTime2 = DateTimeMapper.toDateTime(connection.getDepartureDate(), stopLocation.getDepartureTime());
            Instant begin = TimeZoneKt.toInstant(dateTime2, TimeZone.Companion.currentSystemDefault());
            Integer duration = connection.getDurationInSeconds();
            Instant end;
            // Without a known duration the event has zero length. Otherwise, for example, a 08:15
            // departure with a duration of 5400 seconds ends at 09:45.
            if (duration == null) {
                end = begin;
            } else {
                int seconds = duration;
                end = InstantKt.plus(begin, seconds, DateTimeUnit.Companion.getSECOND());
            }
            String eventLocation = connection.getDeparture().getLocation().getName();
            // When the CALENDAR_EXPORT_DEP_LOCATION_WITH_PLATFORM setting is on and the formatted
            // platform text is not empty, the place becomes the stop name, a comma and that text.
            // The setting defaults to off.
            if (MainConfig.instance.getBoolean("CALENDAR_EXPORT_DEP_LOCATION_WITH_PLATFORM", false)) {
                String platform = StringUtils.formatPlatform(context, PlatformMapper.getDeparturePlatform(connection.getDeparture()), R.string.haf_descr_platform);
                if (!TextUtils.isEmpty(platform)) {
                    eventLocation = eventLocation + ", " + platform;
                }
            }
            exportToCalendar(context, begin.toEpochMilliseconds(), end.toEpochMilliseconds(), title, description, eventLocation);
        } else {
            Location2 location2 = this.location;
            if (location2 != null) {
                LocalDateTime dateTime2 = this.dateTime;
                // Without a time the start stays 0 and is left out; the end is always left out on
                // this path. If neither a connection nor a location is set, nothing is exported.
                long beginTime = 0L;
                if (dateTime2 != null) {
                    Instant timeStamp = TimeZoneKt.toInstant(dateTime2, TimeZone.Companion.currentSystemDefault());
                    beginTime = timeStamp.toEpochMilliseconds();
                }
                exportToCalendar(context, beginTime, 0L, this.title, this.description, location2.getName());
            }
        }
    }

    @Override
    public final ExportType getType() {
        return ExportType.CALENDAR;
    }
}
