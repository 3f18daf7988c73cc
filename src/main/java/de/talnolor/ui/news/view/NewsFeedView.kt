/*
 * Shows one news channel as a row: the layout is inflated into this view at construction, and the
 * two-argument setChannel fills title, description, new-messages marker, subscribe toggle and icon
 * from an RssChannel and a count of new messages. Child views are looked up lazily, so each lookup
 * happens on first use, after init has inflated the layout. The subscribe click handler reads the
 * listener and tracking key from fields when the click happens, so setPushClickListener and
 * setPushTrackingKey may be called before or after setChannel.
 */
package de.talnolor.ui.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.talnolor.android.R
import de.talnolor.data.rss.RssChannel
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils

class NewsFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, R.style.HaCon_Widget_NewsFeedView, defStyleRes) {

    private val contentDescriptionView: View by lazy { findViewById(R.id.news_feed_content) }

    private val titleView: TextView by lazy { findViewById(R.id.news_feed_title) }

    private val descriptionView: TextView by lazy { findViewById(R.id.news_feed_description) }

    private val newMessagesView: View by lazy { findViewById(R.id.news_feed_new_messages) }

    private val subscribeView: View by lazy { findViewById(R.id.news_feed_subscribe) }

    /**
     * Access to the icon view.
     */
    val iconView: ImageView by lazy { findViewById(R.id.news_feed_icon) }

    private var channel: RssChannel? = null

    private var pushClickListener: ((RssChannel, String) -> Unit)? = null

    private var pushTrackingKey: String? = null

    init {
        // Attaches the layout's children directly to this ConstraintLayout; the lazy child lookups
        // above only find their targets because this runs in the constructor.
        LayoutInflater.from(context).inflate(R.layout.haf_view_news_feed, this)
    }

    /**
     * Each call replaces the subscribe click listener, so a reused row always acts on the channel
     * it was bound to last.
     */
    fun setChannel(channel: RssChannel, newMessagesCount: Int) {
        this.channel = channel

        // The optional parts of the format get empty strings, e.g. a count of 0 and an empty
        // pushId leave only the name and description filled in.
        contentDescriptionView.contentDescription = context.getString(
            R.string.haf_descr_news_channel_description, channel.name, channel.description.orEmpty(),
            if (newMessagesCount > 0) context.getString(R.string.haf_descr_push_new_messages_available) else "",
            if (channel.pushId.isNotEmpty()) context.getString(R.string.haf_descr_news_subscribed) else ""
        )

        ViewUtils.setText(titleView, "${TalnolorTextUtils.fromHtml(channel.name)}")

        ViewUtils.setTextAndVisibility(descriptionView, "${TalnolorTextUtils.fromHtml(channel.description.orEmpty())}")

        ViewUtils.setVisible(newMessagesView, newMessagesCount > 0)

        val subscribeVisible = channel.subscribable
        ViewUtils.setVisible(subscribeView, subscribeVisible)
        // The selected state follows whether pushId is non-empty, while the spoken description
        // follows hasSubscribed.
        subscribeView.isSelected = channel.pushId.isNotEmpty()
        subscribeView.contentDescription = subscribeView.context.getString(
            if (channel.hasSubscribed) R.string.haf_descr_news_channel_alarm_on else R.string.haf_descr_news_channel_alarm_off
        )
        // With no listener set, a click changes nothing; otherwise the selection flips at once and
        // the listener gets the channel and the tracking key, or an empty string if none was set.
        subscribeView.setOnClickListener {
            if (pushClickListener != null) {
                subscribeView.isSelected = !subscribeView.isSelected
                pushClickListener?.invoke(channel, pushTrackingKey ?: "")
            }
        }

        val iconObject = channel.icon
        // The condition holds only for an icon with url or externalUrl set and data null, e.g. url
        // set and data null gives the missing-image background, while an icon with data, or no
        // icon at all, gets the normal one.
        if (iconObject != null &&
            (iconObject.url != null || iconObject.externalUrl != null || iconObject.data != null) &&
            iconObject.data == null
        ) {
            iconView.setBackgroundResource(R.color.online_image_background_missing)
            iconView.setImageDrawable(null)
        } else {
            iconView.setBackgroundResource(R.color.online_image_background)
        }
        iconView.setImageDrawable(channel.getIconDrawable(context, R.drawable.haf_menu_rss_inactive))
    }

    /**
     * Only stores the channel, which may be null; unlike the other overload it updates no views
     * and sets no click listener.
     */
    fun setChannel(channel: RssChannel?) {
        this.channel = channel
    }

    fun setPushClickListener(listener: ((RssChannel, String) -> Unit)?) {
        this.pushClickListener = listener
    }

    fun setPushTrackingKey(key: String) {
        this.pushTrackingKey = key
    }
}
