/*
 * Captures every argument of one ContentAction.Content call so a Composer can run it again later.
 * Invoking the two-argument function forwards the captured values and the given composer to
 * Content.
 */
package talnolor

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class RestartableContentLambda(
    private val `$action`: ContentAction,
    private val `$value`: Any?,
    private val `$maxWidth`: Any?,
    private val `$params`: Any?,
    private val `$bottomSheetWidth`: Any?,
    private val `$windowInsets`: Any?,
    private val `$screenWidthDp`: Number,
    private val `$key`: Any?,
    private val `$changed`: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {


    /**
     * The incoming Int is ignored; the flags passed on are ChangedBits.update applied to the
     * captured $changed, with the lowest bit set.
     */
    override fun invoke(composer: Composer?, i: Int) {
        `$action`.Content(
            `$value`, `$maxWidth`, `$params`, `$bottomSheetWidth`, `$windowInsets`,
            `$screenWidthDp`, `$key`, composer, ChangedBits.update(`$changed`) or 1
        )
    }
}
