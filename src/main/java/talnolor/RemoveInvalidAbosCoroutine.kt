/*
 * Deletes every stored abo whose id is not in validIds, checking each loaded id against the list.
 */
package talnolor

class RemoveInvalidAbosCoroutine(
    private val validIds: List<String>,
) {
    suspend operator fun invoke(pushData: de.talnolor.data.push.PushStorage) {
        pushData.abos.loadAboIds().forEach { id ->
            if (!validIds.contains(id)) {
                pushData.abos.deleteAbo(id)
            }
        }
    }
}
