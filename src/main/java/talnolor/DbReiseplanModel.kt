package talnolor

/** Holds the stored trip-plan data, read and written through [StorageDataReference]. */
class DbReiseplanModel {
    var _dbReiseplanStorageData: DbReiseplanStorageData? = null
}
