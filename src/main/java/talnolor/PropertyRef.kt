/*
 * Mutable property reference serving two properties: kind, set by the constructor that ran,
 * decides whether get and set go to a Connection's _fareAuthorityID or a DbRecord's
 * _notifyDeparture.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PropertyRef : MutablePropertyReference0Impl {
	/**
	 * 0 comes from the Connection constructor and 1 from the DbRecord one; get and set treat
	 * anything but 0 as the DbRecord case.
	 */
	private val kind: Int

	constructor(receiver: Connection) : super(receiver, Connection::class.java, "_fareAuthorityID", "get_fareAuthorityID()Ljava/lang/String;", 0) {
		kind = 0
	}

	constructor(receiver: DbRecord) : super(receiver, DbRecord::class.java, "_notifyDeparture", "get_notifyDeparture()Z", 0) {
		kind = 1
	}

	override fun get(): Any? = when (kind) {
		0 -> (receiver as Connection)._fareAuthorityID
		else -> (receiver as DbRecord)._notifyDeparture
	}

	override fun set(value: Any?) {
		when (kind) {
			0 -> (receiver as Connection)._fareAuthorityID = value as String?
			else -> (receiver as DbRecord)._notifyDeparture = value as Boolean?
		}
	}
}
