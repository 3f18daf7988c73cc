/*
 * Loads one push subscription by id and fills the view model with a copy of it, its pause info and
 * its monitor flags.
 */
package talnolor

import de.talnolor.data.push.PushQueries

class PushPauseDataLoader(
    private val pushId: String,
    private val viewModel: PushPauseViewModel
) {
    suspend fun load() {
        PushQueries.runOnRepository {
            // When no subscription matches the id, nothing in the view model changes.
            getSubscription(pushId)?.let { item ->
                viewModel.abo.postValue(item.createCopy())
                viewModel.pauseInfo = createPauseInfo(viewModel.application, item)
                // A null flag list posts an empty list.
                viewModel.monitorFlags.postValue(item.monitorFlags?.map { it.uppercase() } ?: emptyList<String>())
            }
        }
    }
}
