/*
 * Singleton PropertyProvider describing the ListItemInteract component. Class loading records its
 * property descriptions, and variants lists four signet element kinds. Content hands back the
 * sample composable, and the header text is name.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ListItemInteract
        extends PropertyProvider {
    public static final ListItemInteract INSTANCE;
    public static final String name = "ListItemInteract";

    static {
        // INSTANCE must exist before the getDescriptiveProperty calls. variants is assigned after
        // this block in textual order, so it is still null while the block runs.
        INSTANCE = new ListItemInteract();
        INSTANCE.getDescriptiveProperty("title: String");
        INSTANCE.getDescriptiveProperty("subTitle: String");
        INSTANCE.getDescriptiveProperty("bigSubtitle: Boolean");
        INSTANCE.getDescriptiveProperty("icon: Painter");
        INSTANCE.getDescriptiveProperty("iconContentDescription: String");
        INSTANCE.getDescriptiveProperty("description: String");
        INSTANCE.getDescriptiveProperty("messageIcon: Painter");
        INSTANCE.getDescriptiveProperty("messageIconVariant: MessageIconVariant");
        INSTANCE.getDescriptiveProperty("isSingleGroup: Boolean");
        // The text after the line break belongs to the same property string.
        INSTANCE.getDescriptiveProperty("signetConfigs: List<SignetConfig>\nAll Signet Configurations are Possible, but are not shown here.");
        INSTANCE.getDescriptiveProperty("Every ListItemInteract must have a Property and is one of the following.");
    }

    public static final List<SignetPropertyBase> variants = CollectionsKt.listOf(new SignetPropertyBase[]{ActionTextElement.Companion.getACTION_TEXT(), ButtonIconElement.BUTTON, SelectionElement.INSTANCE, ToggleElement.INSTANCE});

    @Override
    public final Function2<Composer, Integer, Unit> Content() {
        return ListItemInteractSamples.content;
    }

    @Override
    public final String getHeaderText() {
        return name;
    }

}
