package talnolor

/** Holds the arrival alert's preview time, read and written through [StorageDataReference]. */
class ArrivalNotificationModel {
    var _notifyArrivalPreviewTime: Int = 0
}
