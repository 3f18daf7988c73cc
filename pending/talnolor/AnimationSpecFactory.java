/*
 * Builds FontResource values: create uses a zero delay and the given settings, while createDefault
 * can override the easing and delay through a bit mask.
 */
package talnolor;

public final class AnimationSpecFactory
{
    public static FontResource create(int duration, TextWeight easing, FontVariations.Settings clock)
    {
        return new FontResource(duration, easing, 0, clock);
    }

    public static FontResource createDefault(int duration, TextWeight easing, int delay, int defaultSelfCheck)
    {
        // Mask bit 2 swaps in TextWeight.regular and mask bit 4 forces the delay to 0. For
        // example, mask 6 does both.
        easing = (defaultSelfCheck & 2) != 0 ? TextWeight.regular : easing;
        delay = (defaultSelfCheck & 4) != 0 ? 0 : delay;
        return new FontResource(duration, easing, delay, new FontVariations.Settings());
    }
}
