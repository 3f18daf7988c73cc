package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.app.menu.NavigationAction
import de.talnolor.app.menu.NavigationActionProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A navigation action that owns a stack of screens in the main activity; its tag names the back
 * stack entry that anchors the stack. It is saved as its tag.
 */
@Serializable(with = MainStackAction.TagSerializer::class)
interface MainStackAction : NavigationAction {
    /**
     * Shows the first screen of this stack in the given navigation.
     */
    fun populate(activity: FragmentActivity, screenNavigation: MapContextHolder)

    object TagSerializer : KSerializer<MainStackAction> {
        override val descriptor = PrimitiveSerialDescriptor("talnolor.MainStackAction", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: MainStackAction) = encoder.encodeString(value.tag)

        override fun deserialize(decoder: Decoder): MainStackAction =
            NavigationActionProvider.getActionByTag(decoder.decodeString()) as MainStackAction
    }
}
