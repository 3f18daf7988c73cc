package talnolor

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: an AppCompat activity whose action bar the screens reach as the
 * toolbar delegate.
 */
open class BaseActivity : AppCompatActivity() {
    val toolbarDelegate: ActionBar?
        get() = supportActionBar
}
