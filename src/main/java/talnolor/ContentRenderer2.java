/*
 * Compose lambda that renders model with provider through RendererContent.render, using the
 * composer it is invoked with.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer2 implements Function2 {
    public final Renderer model;
    public final Function0 provider;
    public final int flags;

    public ContentRenderer2(final Renderer model, final Function0 provider, final int flags) {
        this.model = model;
        this.provider = provider;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        ((Integer) o2).intValue();
        // Bit 0 is set on the stored flags before ChangedBits.update turns them into the mask for
        // render, so flags 6 enter as 7.
        final int changed = ChangedBits.update(this.flags | 0x1);
        RendererContent.render(this.model, this.provider, (Composer) o, changed);
        return Unit.INSTANCE;
    }
}
