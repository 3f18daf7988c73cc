package talnolor;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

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
    * A cancelled connection shows the cancellation text in the cancel color instead of the delay,
    * so its delay is never formatted.
    */
   public final SpannableStringBuilder formatKidsDelayText(TariffFare fare, Date2 date, boolean arrival, boolean cancelled, boolean shortFormat) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      if (cancelled) {
         Context context = this.context;
         builder.append(TalnolorTextUtils.color(context.getString(R.string.haf_kids_connection_cancelled), context, R.color.haf_connection_cancel));
      } else {
         builder.append(this.realtimeFormatter.getFormattedKidsDelay(fare, date, arrival, shortFormat));
      }

      return builder;
   }

   public final SpannableString formatStopTime(TariffFare fare, boolean arrival, boolean cancelled) {
      StopLocation stop;
      if (arrival) {
         stop = fare.arrivalStop;
      } else {
         stop = fare.departureStop;
      }

      Context context = this.context;
      // The stop is chosen by the arrival flag. The boolean true is passed to getStopTime, and its
      // meaning is not shown here.
      SpannableString text = new SpannableString(StringUtils.getStopTime(context, stop, true));
      if (cancelled) {
         // The cancel color and strike-through are applied to the same spannable, and that
         // spannable is returned.
         TalnolorTextUtils.strikeThrough(TalnolorTextUtils.color(text, context, R.color.haf_connection_cancel));
      }

      return text;
   }
}
