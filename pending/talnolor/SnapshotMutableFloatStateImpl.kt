/*
 * Keeps a Float in a chain of snapshot state records. The field e holds the head record, set by N
 * and returned by g. Reads go through the current snapshot, while writes fill a writable record
 * under the global lock and then notify.
 */
package talnolor

open class SnapshotMutableFloatStateImpl : xrb(), us8, inb<Float> {
    lateinit var e: FloatStateStateRecord

    override fun N(record: yrb) {
        e = record as FloatStateStateRecord
    }

    override fun b(): knb<Float> {
        CommonUtils.prepare()
        return zy5.b
    }

    override fun g(): yrb = e

    override fun l(previous: yrb, current: yrb, applied: yrb): yrb? {
        val currentRecord = current as FloatStateStateRecord
        val appliedRecord = applied as FloatStateStateRecord
        // Concurrent writes of the same float keep current; for example 1.5 against 1.5 keeps
        // current, while 1.5 against 2.0 returns null.
        if (currentRecord.c == appliedRecord.c) {
            return current
        }
        return null
    }

    override fun n(value: Float) {
        val readable = cnb.i(e)
        // Writing the value already visible returns early, skipping the lock and the notification
        // call below.
        if (readable.c == value) {
            return
        }
        val record = e
        val snapshot: wmb
        // The new value goes into a writable record while holding the global snapshot lock.
        synchronized(cnb.c) {
            snapshot = cnb.k()
            (cnb.o(record, this, snapshot, readable) as FloatStateStateRecord).c = value
        }
        cnb.n(snapshot, this)
    }

    override fun p(): Float = cnb.t(e, this).c

    override fun toString(): String = "MutableFloatState(value=" + cnb.i(e).c + ")@" + hashCode()

    class FloatStateStateRecord(@JvmField var c: Float, l: Long) : yrb(l) {
        override fun a(value: yrb) {
            c = (value as FloatStateStateRecord).c
        }

        override fun b(): yrb = c(cnb.k().g())

        override fun c(l: Long): yrb = FloatStateStateRecord(c, l)
    }
}
