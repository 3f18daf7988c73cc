/*
 * Holds five long color values. equals compares each field with ColorValues.equal, hashCode chains
 * HashCombiner.combineHash, and toString formats each color through ColorValues.format.
 */
package talnolor;

/**
 * Contains all color values for a contextual message with the error status.
 */
public final class ContextualMessageErrorColors {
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
        // A null argument fails the instanceof test, so no separate null check is needed.
        if (!(other instanceof ContextualMessageErrorColors)) return false;
        ContextualMessageErrorColors that = (ContextualMessageErrorColors) other;
        return ColorValues.equal(this.background, that.background) &&
               ColorValues.equal(this.contentDefault, that.contentDefault) &&
               ColorValues.equal(this.contentMuted, that.contentMuted) &&
               ColorValues.equal(this.contentIcon, that.contentIcon) &&
               ColorValues.equal(this.borderButton, that.borderButton);
    }

    @Override
    public final int hashCode() {
        // Folds background (times 31), contentDefault, contentMuted and contentIcon with
        // multiplier 31, then adds borderButton's hash unmixed. Changing the field order changes
        // every hash.
        int result = HashCombiner.combineHash(HashCombiner.combineHash(HashCombiner.combineHash(Long.hashCode(background) * 31, Long.hashCode(contentDefault), 31), Long.hashCode(contentMuted), 31), Long.hashCode(contentIcon), 31);
        return Long.hashCode(borderButton) + result;
    }

    @Override
    public final String toString() {
        // The printed label is DesignSystemContextualColorsMessageError, not this class's name.
        // Each field appears as ColorValues.format output rather than as a raw long.
        return "DesignSystemContextualColorsMessageError(" +
               "background=" + ColorValues.format(background) + ", " +
               "contentDefault=" + ColorValues.format(contentDefault) + ", " +
               "contentMuted=" + ColorValues.format(contentMuted) + ", " +
               "contentIcon=" + ColorValues.format(contentIcon) + ", " +
               "borderButton=" + ColorValues.format(borderButton) + ")";
    }
}
