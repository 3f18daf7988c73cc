package talnolor

import de.talnolor.data.rss.RssRepository

class PushRssUpdater(private val viewModel: SubscriptionsViewModel, private val pushId: String) {
    suspend operator fun invoke() {
        // Walks every subscription and only acts on entries whose channel push id matches; throws
        // if the subscription list has not been set yet.
        for (entry in viewModel.subscriptions.value!!) {
            if (pushId == entry.channel.pushId) {
                try {
                    // The channel is refreshed only when the store check passes, but loading is
                    // cleared either way, also when an exception is thrown.
                    if (RssRepository.instance.store.check(pushId)) {
                        RssRepository.instance.update(viewModel.getApplication(), entry.channel)
                    }
                    viewModel.setLoading(false)
                }catch (e: Exception) {
                    viewModel.setLoading(false)
                    e.printStackTrace()
                }
            }
        }
    }
}
