/*
 * Content lambda that calls ei.a again with the captured context, host and body, plus flags with
 * bit 0 set.
 */
package talnolor

import kotlin.jvm.internal.Lambda

public class PanelContentLambda(
    public val context: od9,
    public val host: h9,
    public val body: ex0,
    public val flags: Int
) : Lambda<Unit>(2), Function2<p31, Int, Unit> {
    override fun invoke(composer: p31, changed: Int) {
        // With bit 0 forced on, flags 2 becomes 3.
        val changedFlags = wia.a(flags or 1)
        ei.a(context, host, body, composer, changedFlags)
    }
}
