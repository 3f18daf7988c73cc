package talnolor

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * An activity result contract whose result parsing takes the result data first, then the result
 * code; it is an [ActivityResultContract], so it registers like one.
 */
abstract class ResultContract<I, O> : ActivityResultContract<I, O>() {
    /** The result of the activity, from its result [intent] and [resultCode]. */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    final override fun parseResult(resultCode: Int, intent: Intent?): O = parseResult(intent, resultCode)
}
