/*
 * Singleton property provider for a hero card. It exposes a nullable headline string, an avatar
 * flag, a fixed header text and shared contextual content.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeroCardHeadlineAvatar extends PropertyProvider
{
    /**
     * Declared before the properties, because their initializers call methods on it while the
     * class is being initialized.
     */
    public static final HeroCardHeadlineAvatar INSTANCE = new HeroCardHeadlineAvatar();
    public static final String headerText = "HeroCardHeadlineAvatar";

    public static final CyclingStateHolder<String> headlineProperty =
            INSTANCE.getNullableStringProperty("headline");

    public static final CyclingStateHolder<Boolean> avatarProperty =
            INSTANCE.getBooleanProperty("avatar");

    @Override
    public final Function2<Composer, Integer, Unit> ContextualContent()
    {
        return HeroCardHeadlineComposables.contextualContent;
    }

    @Override
    public final String getHeaderText()
    {
        return headerText;
    }
}
