/*
 * Builds styled text for a connection: the kids-mode delay line and the departure or arrival time.
 * Both paths switch to cancelled styling, using the cancel colour from resources, when cancelled
 * is true. The RealtimeFormatter built from the same context supplies the delay text when the
 * connection is not cancelled.
 */
package talnolor;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalTime;

import de.talnolor.android.R;
import de.talnolor.model.TariffFare;
import de.talnolor.utils.TalnolorTextUtils;
import de.talnolor.utils.RealtimeFormatter;
import de.talnolor.utils.StringUtils;

public final class ConnectionTextFormatter {
   public final Context context;
   public final RealtimeFormatter realtimeFormatter;

   public ConnectionTextFormatter(Context context) {
      this.context = context;
      this.realtimeFormatter = new RealtimeFormatter(context);
   }

   /**
    * Returns a fresh builder that holds either the cancelled label in the cancel colour or the
    * RealtimeFormatter's kids delay text for the fare, date, direction and short flag, never both.
    */
   public final SpannableStringBuilder formatKidsDelayText(TariffFare fare, LocalDate date, boolean departure, boolean cancelled, boolean shortFormat) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      if (cancelled) {
         Context context = this.context;
         builder.append(TalnolorTextUtils.color(context.getString(R.string.haf_kids_connection_cancelled), context, R.color.haf_connection_cancel));
      } else {
         builder.append(this.realtimeFormatter.getFormattedKidsDelay(fare, date, departure, shortFormat));
      }

      return builder;
   }

   public final SpannableString formatStopTime(TariffFare fare, boolean departure, boolean cancelled) {
      LocalTime stop;
      // The departure flag selects the fare's departure time; otherwise the arrival time is used.
      if (departure) {
         stop = fare.getDepartureTime();
      } else {
         stop = fare.getArrivalTime();
      }

      Context context = this.context;
      // The time is chosen by the departure flag; true shows a 12-hour time with its am/pm marker.
      SpannableString text = new SpannableString(StringUtils.getStopTime(context, stop, true));
      // Only a cancelled stop passes the text through TalnolorTextUtils.color and strikeThrough
      // with the cancel colour; otherwise the plain time is returned.
      if (cancelled) {
         TalnolorTextUtils.strikeThrough(TalnolorTextUtils.color(text, context, R.color.haf_connection_cancel));
      }

      return text;
   }
}
