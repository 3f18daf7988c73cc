package talnolor;

public final class ComposableWrapperTwo implements Function2
{

    public final ButtonStyle style;
    public final ButtonIcon icon;
    public final ButtonIconTint iconTint;
    public final Icon2 iconImage;
    public final Float alpha;
    public final String title;
    public final String subtitle;
    public final Callback onClick;

    public ComposableWrapperTwo(ButtonStyle style, ButtonIcon icon, ButtonIconTint iconTint, Icon2 iconImage, Float alpha,
                                String title, String subtitle, Callback onClick, int c)
    {
        this.style = style;
        this.icon = icon;
        this.iconTint = iconTint;
        this.iconImage = iconImage;
        this.alpha = alpha;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object integer)
    {
        final var composer_ = (Composer) composer;
        // Only bit 0 is passed as changed flags; the constructor's last int argument is not stored
        // or used.
        style.render(icon, iconTint, iconImage, alpha, title, subtitle, onClick, composer_,
                ChangedBits.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
