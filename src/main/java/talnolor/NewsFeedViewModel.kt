package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Keeps the news feed items last loaded. */
class NewsFeedViewModel : ViewModel() {
    val cache = MutableLiveData<List<NewsFeedItem>?>()
}
