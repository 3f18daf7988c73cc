/*
 * A serializable push subscription for one connection. Schedule, date and location values are read
 * live from connection and reqParams. The checksums are copied once, when the object is built.
 */
package de.talnolor.data

import de.talnolor.model.Connection
import kotlinx.datetime.LocalDate as Date
import talnolor.TalnolorRequestParams
import talnolor.RequestParamsSerializer
import kotlinx.serialization.Serializable

/**
 * [ConnectionPushAbo] inherits from [AboSchedule] and [AboSettings], which
 * provide their properties to [ConnectionPushAbo].
 */
@Serializable
public data class ConnectionPushAbo(
  var connection: Connection,
  @Serializable(with = RequestParamsSerializer::class)
  override var reqParams: TalnolorRequestParams,
  override val baimCtxRecon: String? = null,
) : Abo(), AboSettings, AboSchedule {

  /**
   * Because id is declared in the body, it is left out of the data class equals, hashCode and
   * copy.
   */
  override var id: String = ""

  /**
   * This is read from connection only when the object is built, so assigning a new connection
   * later leaves it stale.
   */
  public var checksum: String? = connection.checksum

  public var checksumAnyDay: String? = connection.checksumAnyDay

    /**
     * Distinguishes navigation abos from push abos.
     */
    public var isNavigationAbo: Boolean = false

    /**
     * The constructor takes only three values, so isNavigationAbo is set by hand and the new
     * object then goes to copyPropertiesTo. The checksums are taken again from connection.
     */
    public override fun createCopy(): Abo =
        ConnectionPushAbo(connection, reqParams, baimCtxRecon)
            .also { it.isNavigationAbo = isNavigationAbo }
            .also(::copyPropertiesTo)

  public override val aboStartDate: Date?
    get() = reqParams.dateTime?.date

  /**
   * Like the text and timetable bounds below, this is null when the connection has no
   * operationDays.
   */
  override val selectableWeekdaysBitfield: BooleanArray?
    get() = connection.operationDays?.weekdays

  override val operationDaysText: String?
    get() = connection.operationDays?.text

  override val destinationLocationName: String
    get() = connection.arrival.location.name

  override val startLocationName: String
    get() = connection.departure.location.name

  /**
   * This explicitly uses AboSchedule's implementation.
   */
  override val countAtWeekdays
    get() = super<AboSchedule>.countAtWeekdays

  override val timetableBegin: Date?
    get() = connection.operationDays?.begin

  override val timetableEnd: Date?
    get() = connection.operationDays?.end

  override fun setBaimEnabled(enabled: Boolean) = super<AboSettings>.setBaimEnabled(enabled)
}
