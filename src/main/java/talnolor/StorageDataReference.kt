/*
 * Mutable property reference whose constructor picks the target. A DbReiseplanModel receiver sets
 * mode 0 and binds _dbReiseplanStorageData, while an ArrivalNotificationModel receiver sets mode 1
 * and binds _notifyArrivalPreviewTime. get and set dispatch on mode and cast the receiver to
 * match.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class StorageDataReference : MutablePropertyReference0Impl {
    val mode: Int

    constructor(owner: DbReiseplanModel) : super(
        owner,
        DbReiseplanModel::class.java,
        "_dbReiseplanStorageData",
        "get_dbReiseplanStorageData()Lde/talnolor/hci/model/HCIDBReiseplanStorageData;",
        0,
    ) {
        mode = 0
    }

    constructor(owner: ArrivalNotificationModel) : super(
        owner,
        ArrivalNotificationModel::class.java,
        "_notifyArrivalPreviewTime",
        "get_notifyArrivalPreviewTime()I",
        0,
    ) {
        mode = 1
    }

    override fun get(): Any? {
        return when (mode) {
            0 -> (receiver as DbReiseplanModel)._dbReiseplanStorageData
            else -> (receiver as ArrivalNotificationModel)._notifyArrivalPreviewTime
        }
    }

    override fun set(value: Any?) {
        when (mode) {
            0 -> (receiver as DbReiseplanModel)._dbReiseplanStorageData = value as DbReiseplanStorageData?
            else -> (receiver as ArrivalNotificationModel)._notifyArrivalPreviewTime = (value as Number).toInt()
        }
    }

}
