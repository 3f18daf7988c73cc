/*
 * Exposes a holder's _showConst as a mutable Boolean property reference.
 */
package talnolor

import kotlin.reflect.KMutableProperty0

fun showConstReference(receiver: ShowConstHolder): KMutableProperty0<Boolean> = receiver::_showConst
