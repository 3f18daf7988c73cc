package talnolor

import android.content.Context
import android.widget.Toast

/** Shows short notices over the map screens. */
object MapToaster {
    /** Shows [text] as a short toast. */
    @JvmStatic
    fun showToast(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
