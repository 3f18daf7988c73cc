/*
 * A function reference for message clicks that runs the item's default click action with the
 * stored navigation and presenter. When navigation is null, a click does nothing.
 */
package talnolor

import de.talnolor.utils.defaultClickAction
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class MessageClickHandler4(val navigation: TalnolorActivity?, val messagePresenter: MapContextHolder) :
    FunctionReferenceImpl(
        1,
        Intrinsics.Kotlin::class.java,
        "handleMessageClick",
        "invoke\$handleMessageClick(Landroidx/activity/ComponentActivity;Lde/talnolor/app/TalnolorViewNavigation;Lde/talnolor/messages/MessagePresenter;)V",
        0
    ),
    Function1<MessageItem, Any?> {
    override fun invoke(item: MessageItem) {
        navigation?.let { handler ->
            item.defaultClickAction(handler, messagePresenter)
        }
    }
}
