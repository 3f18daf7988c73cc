package talnolor

import android.graphics.drawable.Drawable

/** A row of the push message history: the tapped [place] (an abo, or an abo with its messages), its texts and its unread badge. */
class PushPlaceItem(
    @JvmField val place: Any?,
    @JvmField val header: CharSequence?,
    @JvmField val message: CharSequence?,
    @JvmField val timestamp: TimeStamp?,
    @JvmField val badge: Boolean,
    @JvmField val icon: Drawable?,
)
