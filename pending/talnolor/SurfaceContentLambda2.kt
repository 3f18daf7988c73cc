/*
 * Composable-style body that either calls Surface with content built by gx0.b around
 * SurfaceItemsContent(items) or skips to w().
 */
package talnolor

import kotlin.jvm.functions.Function3

class SurfaceContentLambda2(@JvmField val items: ArrayList<Any?>) :
	Function3<SurfaceScope, p31, Int, Unit> {
	override fun invoke(
		`$this$SurfaceLvl2`: SurfaceScope,
		`$composer`: p31,
		`$changed`: Int,
	) {
		var `$changed` = `$changed`
		// When the low two bits are unset, sets 4 if K returns true for the scope and 2 otherwise.
		if (`$changed` and 6 == 0) {
			`$changed` =
				`$changed` or (if (`$composer`.K(`$this$SurfaceLvl2`)) 4 else 2)
		}
		// Skipping needs both that the masked bits equal 18 and that s() is true.
		if (`$changed` and 19 != 18 || !`$composer`.s()) {
			Surface(
				`$this$SurfaceLvl2`,
				null,
				gx0.b(
					-15259831,
					SurfaceItemsContent(items),
					`$composer`
				),
				`$composer`,
				`$changed` and 14 or 384,
				1
			)
		} else {
			`$composer`.w()
		}
	}
}
