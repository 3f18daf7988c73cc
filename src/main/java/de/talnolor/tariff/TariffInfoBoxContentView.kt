package de.talnolor.tariff

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.utils.TariffUtils
import de.talnolor.utils.getMessagesForContainer
import talnolor.MessageContainerMap
import talnolor.MessageItemPresenter

/**
 * The title of a [TariffInfoBoxView]. It shows the box's title and starts the box's content
 * description with the title and the heads of the box's messages in a given container.
 */
class TariffInfoBoxContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** The content description built so far for the bound box; null before a box is bound. */
    var contentDescriptionBuilder: StringBuilder? = null
        private set

    fun setTariffInfoBox(tariffInfoBox: TariffInfoBox, containerId: String) {
        text = tariffInfoBox.title
        val registry = MessageContainerMap.getInstance(context)
        val heads = getMessagesForContainer(registry, tariffInfoBox, containerId)
            .mapNotNull { (it as? MessageItemPresenter)?.head() }
        contentDescriptionBuilder = StringBuilder().apply {
            tariffInfoBox.title?.let { append(it) }
            for (head in heads) {
                if (isNotEmpty()) append(TariffUtils.getContentDescEndSymbol(this))
                append(head)
            }
        }
    }
}
