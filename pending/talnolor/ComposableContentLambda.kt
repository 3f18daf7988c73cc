/*
 * Renders a content item through ContentComponent.render with fixed default arguments, or skips to
 * the group end when the change bits show no change and the composer is skipping.
 */
package talnolor

import kotlin.jvm.internal.Lambda

object ComposableContentLambda : Lambda<Unit>(3), ComposableFunction3<ContentItem, Composer, Int, Unit> {
	override fun invoke(item: ContentItem, composer: Composer, changed: Int) {
			var dirty: Int = changed
				// When neither 0x2 nor 0x4 is set, the composer is asked whether the item changed,
				// and the answer is recorded in those bits.
				if ((dirty and 0x6) == 0) {
					val isChanged = composer.changed(item)
					dirty = dirty or if (isChanged) 0x4 else 0x2
				}
				if ((dirty and 0x13) != 0x12 || !composer.skipping) {
					talnolor.ContentComponent.render(item, null, null, 0L, 0L, 0L, 0L, 0L, composer, dirty and 0xe)
				} else {
					composer.skipToGroupEnd()
				}
			}
	}
