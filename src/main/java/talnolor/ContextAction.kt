package talnolor

import android.content.Context
import android.widget.Toast

/** The click of a preview button: tells the user, in a toast, that the button was clicked. */
class ContextAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Button Clicked", Toast.LENGTH_SHORT).show()
    }
}
