package talnolor

/** The news feed of one channel: the news screen, which shows the channels' feeds. */
object NewsFeedFragment {
    @JvmStatic
    fun newInstance(channelId: String): BaseFragment = NewsScreen()
}
