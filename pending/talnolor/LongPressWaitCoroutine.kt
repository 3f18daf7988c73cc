/*
 * Loops reading events from E0, first with the caller's pass. It stores a c18 value in downResult
 * and returns when every change satisfies vu9.b, when qq.a accepts the event, or when any change
 * matches b() or vu9.d.
 */
package talnolor

import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.jvm.internal.Ref

suspend fun sv.waitForLongPress(
	pass: PointerEventPass,
	downResult: Ref.ObjectRef<c18>
) {
	var event: uu9 = E0(pass)
	while (true) {
		val changes: List<fv9> = event.a
		if (changes.all { vu9.b(it) }) {
			downResult.element = c18.b(changes[0])
			return
		}
		if (qq.a(event)) {
			downResult.element = c18.c
			return
		}
		for (change in changes) {
			if (change.b() || vu9.d(change, g(), a1())) {
				downResult.element = c18.a
				return
			}
		}

		// Let the final pass report a consumption before waiting for the next event.
		val finalEvent: uu9 = E0(PointerEventPass.Final)
		for (change in finalEvent.a) {
			if (change.b()) {
				downResult.element = c18.a
				return
			}
		}
		// The next iteration reads with the caller's pass again.
		event = E0(pass)
	}
}
