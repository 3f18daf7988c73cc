/*
 * Returns a bound property reference to the model's _fromDate.
 */
package talnolor

fun FromDateProperty(model: PricePresentationModel) = model::_fromDate
