/*
 * Maps a smart location candidate to an icon: the drawable LocationResourceProvider gives for its
 * location, or the current-position emoji drawable when the location or that drawable is null.
 */
package talnolor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.data.history.SmartLocationCandidateImpl;
import de.talnolor.utils.LocationResourceProvider;

public final class CurrentLocationIconProvider implements kotlin.jvm.functions.Function1 {

    public final Context context;

    public CurrentLocationIconProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object candidate) {
        // The argument must be a SmartLocationCandidateImpl, or the cast throws
        // ClassCastException.
        de.talnolor.model.Location2 location = ((SmartLocationCandidateImpl) candidate).getLocation();

        Context context = this.context;

        if (location != null) {
            Drawable drawable = new LocationResourceProvider(context, location).getDrawable();
            if (drawable != null) {
                return drawable;
            }
        }

        return context.getDrawable(de.talnolor.common.R.drawable.haf_emoji_curr_pos);
    }
}
