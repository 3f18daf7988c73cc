/*
 * Holds one decoded match result as a serializable subclass of HCIServiceResult. Every list
 * defaults to empty and both counts default to zero, so fields missing from the input decode to
 * those values.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import haf.LocationItem as HciLocation

/**
 * The serial name identifies this subclass when results are encoded or decoded polymorphically.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_HimMatch")
public class HimMatchResult(
    public var affOpL: List<AffOperator> = listOf(),
    public var affRegL: List<AffRegion> = listOf(),
    public var affRouteL: List<AffRoute> = listOf(),
    public var affStL: List<@Serializable(with = HciLocation.HciLocationSerializer::class) HciLocation> = listOf(),
    public var common: CommonData? = null,
    public var lineL: List<LineItem> = listOf(),
    public var matchErrL: List<MatchError> = listOf(),
    public var matchJnyL: List<HimMatchJourney> = listOf(),
    public var matchWarnL: List<MatchWarning> = listOf(),
    public var techMsgL: List<String> = listOf(),
    public var trainNameL: List<String> = listOf(),
    public var numOfHimJrnRes: Int = 0,
    public var numOfRes: Int = 0
) : HCIServiceResult()
