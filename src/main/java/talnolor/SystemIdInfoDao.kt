/*
 * Interface over WorkManager's SystemIdInfo and WorkGenerationalId types. The default methods f
 * and d split a WorkGenerationalId into generation and workSpecId and pass them on to c and e.
 */
package talnolor

import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkGenerationalId

interface SystemIdInfoDao {
    fun a(): ArrayList<String>

    fun b(systemIdInfo: SystemIdInfo)

    fun c(generation: Int, workSpecId: String): SystemIdInfo?

    fun e(generation: Int, workSpecId: String)

    fun g(workSpecId: String)

    fun f(id: WorkGenerationalId): SystemIdInfo? {
        return c(id.generation, id.workSpecId)
    }

    fun d(id: WorkGenerationalId) {
        e(id.generation, id.workSpecId)
    }
}
