package talnolor

import android.graphics.drawable.Drawable

/**
 * One of the avatars a child can choose in the kids app; [name] is what is stored.
 */
class Avatar(val name: String, val drawable: Drawable)
