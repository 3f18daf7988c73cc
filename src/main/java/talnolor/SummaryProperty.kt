/*
 * Returns a bound property reference to the location's _summary.
 */
package talnolor

fun SummaryProperty(location: Location) = location::_summary
