/*
 * Singleton property section for the bottom navigation bar. It declares a cycling enum property
 * over every NavigationBarVariant entry and a boolean NoExtraContent property, headed
 * NavigationBarBottom.
 */
package talnolor;

public final class NavigationBarBottomSection extends PropertyProvider
{
    public static final NavigationBarBottomSection INSTANCE = new NavigationBarBottomSection();

    public static final String headerText = "NavigationBarBottom";
    /**
     * This relies on INSTANCE being initialized first, which the textual order of the static
     * fields guarantees.
     */
    public static final CyclingStateHolder<NavigationBarVariant> variantsProperty = INSTANCE.getEnumProperty("Variants", NavigationBarVariant.entries);
    public static final CyclingStateHolder<Boolean> noExtraContentProperty = INSTANCE.getBooleanProperty("NoExtraContent");

    @Override
    public String getHeaderText()
    {
        return headerText;
    }
}
