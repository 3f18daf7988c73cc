package talnolor

import androidx.fragment.app.Fragment
import de.talnolor.tariff.ExternalLink
import de.talnolor.utils.UiUtils
import de.talnolor.utils.handleMessageClick

/** Leaves the fragment's screen through the screen navigation that shows it. */
fun Fragment.navigateBack() = FragmentUtils.controllerOf(this).close()

/** Opens the screen of the message [item] (its details, or the messages of a group). */
fun Fragment.showMessage(item: MessageItem) = handleMessageClick(item)

/** Opens the screen of the error message [item] that tells why the trip cannot be taken. */
fun Fragment.showStaticReason(item: MessageItem) = handleMessageClick(item)

/** Shows the info [text] in a dialog; nothing without a text. */
fun Fragment.showInfo(text: String?) {
    if (text != null) UiUtils.showMessage(requireContext(), text)
}

/** Opens [link] from the fragment's activity (the fragment must be attached). */
fun Fragment.openLink(link: ExternalLink) =
    TariffLinkUtils.openExternalLink(requireActivity(), link, FragmentUtils.fromFragment(this), null)

/** Whether tapping [link] leads anywhere now (a ticket link asks whether its ticket is on sale). */
suspend fun Fragment.canOpenLink(link: ExternalLink): Boolean = link.isClickable(requireContext())
