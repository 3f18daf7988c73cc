package talnolor

/** The push database DAO under its other names. */
typealias PushDao = PushAboDao

typealias PushAboDaoImpl = PushDao_Impl
