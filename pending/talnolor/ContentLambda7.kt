/*
 * Content lambda that calls ehc.b again with its captured key, state and content, plus the
 * captured flags with bit 0 set.
 */
package talnolor

import kotlin.jvm.internal.Lambda

public class ContentLambda7(
    public val key: Long,
    public val state: ulc,
    public val content: Function2<p31, Int, Unit>,
    public val flags: Int
) : Lambda<Unit>(2), Function2<p31, Int, Unit> {
    override fun invoke(composer: p31, changed: Int) {
        // Setting bit 0 turns flags 4 into 5, and flags 5 stays 5.
        val changedFlags = wia.a(flags or 1)
        ehc.b(key, state, content, composer, changedFlags)
    }
}
