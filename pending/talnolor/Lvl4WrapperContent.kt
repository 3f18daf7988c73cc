/*
 * Renders the stored WrapperContent, unless the flags masked by 0x11 equal 16 and composer.s() is
 * true, in which case composer.w() runs instead.
 */
package talnolor

class Lvl4WrapperContent(val content: WrapperContent) :
    Function3<yt0, p31, Int, Unit> {
    override fun invoke(boxScope: yt0, composer: p31, int: Int) {
        if ((int and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val wrapper = content
            WrapperContentRenderer.render(wrapper, composer, 0)
        }
    }
}
