/*
 * Content lambda that either calls composer.w or renders WrapperContent for the captured model.
 */
package talnolor

public class WrapperContent2(public val model: WrapperModel) : Function3<yt0, p31, Int, Unit> {
    override fun invoke(scope: yt0, composer: p31, changed: Int) {
        // This path needs bit 4 set and bit 0 clear: changed 16 passes the test, but 17 and 0 do
        // not.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            WrapperComposables.WrapperContent(model, composer, 0)
        }
    }
}
