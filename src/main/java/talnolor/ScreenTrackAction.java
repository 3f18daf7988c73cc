/*
 * Consumer that reports a screen view: the accepted value must be a Tracker, and the stored
 * properties are turned into a map by Webbug.toMap. trackScreen then receives the activity, the
 * screen name and that map. A value of any other type fails with a ClassCastException.
 */
package talnolor;

import android.app.Activity;

import de.talnolor.tracking.Webbug;

import java.util.HashMap;
import java.util.function.Consumer;

public final class ScreenTrackAction implements Consumer {
   public final Activity activity;
   public final String screenName;
   public final Webbug.Property2[] properties;

   public ScreenTrackAction(Activity activity, String screenName, Webbug.Property2[] properties) {
      this.activity = activity;
      this.screenName = screenName;
      this.properties = properties;
   }

   @Override
   public final void accept(Object value) {
      Tracker tracker = (Tracker)value;
      HashMap map = Webbug.toMap(this.properties);
      tracker.trackScreen(this.activity, this.screenName, map);
   }
}
