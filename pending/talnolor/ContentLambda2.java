/*
 * Stores every argument of one AvatarPreview call on handler so the call can be run again with
 * whichever Composer invoke receives. The second invoke argument is only unboxed and then ignored.
 * secondaryIndex is passed on as is, the flags come from primaryIndex as adjusted below, and
 * invoke always returns Unit.INSTANCE.
 */
package talnolor;

import androidx.compose.runtime.Composer;

public final class ContentLambda2 implements Function2 {
    public final AvatarPreviews handler;
    public final String title;
    public final Function2 content;
    public final boolean flag;
    public final Integer count;
    public final Icon2 modifierState;
    public final boolean enabled;
    public final Float weight;
    public final int primaryIndex;
    public final int secondaryIndex;

    public ContentLambda2(AvatarPreviews handler, String title, Function2 content, boolean flag, Integer count, Icon2 modifierState, boolean enabled, Float weight, int primaryIndex, int secondaryIndex) {
        this.handler = handler;
        this.title = title;
        this.content = content;
        this.flag = flag;
        this.count = count;
        this.modifierState = modifierState;
        this.enabled = enabled;
        this.weight = weight;
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Bit 0 is set before ChangedBits.updateChangedFlags sees the value: a stored primaryIndex
        // of 6 goes in as 7, while 7 stays 7.
        int updatedFlags = ChangedBits.updateChangedFlags(this.primaryIndex | 1);
        this.handler.AvatarPreview(this.title, this.content, this.flag, this.count, this.modifierState, this.enabled, this.weight, (Composer) obj, updatedFlags, this.secondaryIndex);
        return Unit.INSTANCE;
    }
}
