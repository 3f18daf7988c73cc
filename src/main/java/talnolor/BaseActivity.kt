package talnolor

import android.content.Context
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import de.talnolor.app.LocaleUtils

/**
 * Base of the app's activities: an AppCompat activity whose action bar the screens reach as the
 * toolbar delegate. It runs in the language that [LocaleUtils] picks from the app's languages.
 */
open class BaseActivity : AppCompatActivity() {
    val toolbarDelegate: ActionBar?
        get() = supportActionBar

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.setupLocale(newBase))
    }
}
