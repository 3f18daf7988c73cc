package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.utils.getProduct

/** The messages of a line at a stop (argument "ARG_PRODUCT_KEY"), titled with the line's name. */
class LineStatusDetailsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val line = requireArguments().getProduct("ARG_PRODUCT_KEY")!!
        title = line.name
        return TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            text = line.messages.joinToString("\n\n") { listOfNotNull(it.head, it.text ?: it.lead).joinToString("\n") }
        }
    }
}
