package talnolor

import android.content.Context
import android.widget.Toast

/** The click handler of a component preview: tells the user by a toast that the button was clicked. */
class ContextClickHandler(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Button Clicked", Toast.LENGTH_SHORT).show()
    }
}
