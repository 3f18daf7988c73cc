/*
 * Yields a bound, writable reference to the given route's dZUrl property.
 */
package talnolor

import kotlin.reflect.KMutableProperty0

fun DZUrlPropertyReference(ls: HciGisRoute): KMutableProperty0<String?> = ls::dZUrl
