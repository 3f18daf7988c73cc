package talnolor;

/**
 * Contains all color values for a contextual message with the error status.
 */
public final class ContextualMessageErrorColors {
    /**
     * Each field is a packed colour value.
     */
    public final long background;
    public final long contentDefault;
    public final long contentMuted;
    public final long contentIcon;
    public final long borderButton;

    public ContextualMessageErrorColors(
            long background,
            long contentDefault,
            long contentMuted,
            long contentIcon,
            long borderButton) {
        this.background = background;
        this.contentDefault = contentDefault;
        this.contentMuted = contentMuted;
        this.contentIcon = contentIcon;
        this.borderButton = borderButton;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContextualMessageErrorColors)) return false;
        ContextualMessageErrorColors that = (ContextualMessageErrorColors) other;
        // All five colours must match through Color.areEqual.
        return Color.areEqual(this.background, that.background) &&
               Color.areEqual(this.contentDefault, that.contentDefault) &&
               Color.areEqual(this.contentMuted, that.contentMuted) &&
               Color.areEqual(this.contentIcon, that.contentIcon) &&
               Color.areEqual(this.borderButton, that.borderButton);
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order with factor 31, with borderButton added last,
        // over the same fields as equals.
        int result = HashCodes.combine(HashCodes.combine(HashCodes.combine(Long.hashCode(background) * 31, 31, contentDefault), 31, contentMuted), 31, contentIcon);
        return Long.hashCode(borderButton) + result;
    }

    @Override
    public final String toString() {
        // The printed name differs from the class name; anything parsing this text depends on that
        // label.
        return "DesignSystemContextualColorsMessageError(" +
               "background=" + Color.asString(background) + ", " +
               "contentDefault=" + Color.asString(contentDefault) + ", " +
               "contentMuted=" + Color.asString(contentMuted) + ", " +
               "contentIcon=" + Color.asString(contentIcon) + ", " +
               "borderButton=" + Color.asString(borderButton) + ")";
    }
}
