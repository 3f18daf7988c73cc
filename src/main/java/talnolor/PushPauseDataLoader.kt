package talnolor

import de.talnolor.data.push.PushRepository

class PushPauseDataLoader(
    private val pushId: String,
    private val viewModel: PushPauseViewModel
) {
    suspend fun load() {
        PushRepository.runOnRepository {
            // If no subscription matches pushId, nothing is posted and pauseInfo is left
            // unchanged.
            getSubscription(pushId)?.let { item ->
                viewModel.abo.postValue(item.createCopy())
                viewModel.pauseInfo = createPauseInfo(viewModel.application, item)
                // Flags are uppercased, and a null list is posted as an empty list.
                viewModel.monitorFlags.postValue(item.monitorFlags?.map { it.uppercase() } ?: emptyList<String>())
            }
        }
    }
}
