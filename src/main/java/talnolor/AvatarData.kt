package talnolor

import android.graphics.drawable.Drawable

/**
 * The kids app's avatar as a request screen shows it: the picture of its [face] (the chosen avatar
 * or photo), null while none is chosen.
 */
class AvatarData(val face: Drawable?)
