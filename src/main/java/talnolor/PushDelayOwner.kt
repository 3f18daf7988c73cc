package talnolor

import android.content.res.Resources

/** A push screen that offers the delay minutes of its resources. */
interface PushDelayOwner {
    fun getResources(): Resources
}
