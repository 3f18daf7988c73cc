/*
 * Renders an action bar and its inner content as composable functions that use the composer's
 * restart-group protocol. ActionBar resolves its defaults, taking colors from the local palette
 * and an ActionBarState from a per-view InsetsHolder. It then remembers a binding and a click
 * handler keyed on that state, and draws a bordered container whose body is an ActionBarRowContent
 * lambda. ActionBarContent folds one change bit per argument into a mask and remembers an
 * ActionBarContentBlock, which it hands to Layouts.layout. Each function ends by giving its
 * restart scope a block that holds the arguments it used, so the composer can call it again.
 */
package talnolor;

import android.view.View;

import java.util.WeakHashMap;

public final class ComposeActions {
    public static final float DefaultElevation;

    static {
        DefaultElevation = 16;
    }

    public static final void ActionBar(androidx.compose.ui.d modifier, ComposableLambda leading, ComposableLambda trailing,
                                           ComposableLambda title,
                                           ComposableLambda overlay, int i3, long mainColor, long overlayColor,
                                           ActionBarState actionBarState,
                                           ComposableLambda contentSlot, Composer composer,
                                           int changed) {
        ComposerImpl composer0 = composer.startRestartGroup(-1219521777);
        ActionBarState actionBarState2;
        ComposableLambda overlay2;
        androidx.compose.ui.d modifier2;
        ComposableLambda leading2;
        // The body is skipped only when the composer permits skipping and the masked bits of
        // changed, with fixed bits ORed in, equal the mask with bit 0 cleared. In that case the
        // incoming arguments are kept unchanged for the restart block.
        if (((changed | 0x24b6036) & 0x12492493) == 306783378 && composer0.getSkipping()) {
            composer0.skipToGroupEnd();
            modifier2 = modifier;
            leading2 = leading;
            overlay2 = overlay;
            actionBarState2 = actionBarState;
        } else {
            composer0.startDefaults();
            // When bit 0 of changed is set and the defaults are still valid, the caller's
            // arguments are reused; otherwise every defaultable argument is recomputed below.
            if ((changed & 1) != 0 && !composer0.getDefaultsInvalid()) {
                composer0.skipToGroupEnd();
                modifier2 = modifier;
                leading2 = leading;
                overlay2 = overlay;
                actionBarState2 = actionBarState;
            } else {
                // The defaults overwrite modifier, leading, overlay, both colors, actionBarState
                // and i3 together, while trailing, title and contentSlot always come from the
                // caller.
                modifier2 = androidx.compose.ui.d.a.a;
                leading2 = ActionBarDefaults.defaultLeading;
                overlay2 = ActionBarDefaults.defaultOverlay;
                mainColor = ((ColorPalette) composer0.consume(ColorDefaults.localColors)).mainColor;
                overlayColor = ColorDefaults.contentColorFor(mainColor, composer0);
                View view = (View) composer0.consume(androidx.compose.ui.platform.d.f_3);
                // WeakHashMap is not thread-safe, hence the lock below; its weak keys let a view
                // and its holder be collected once nothing else references the view.
                WeakHashMap viewCache = InsetsHolder.viewCache;
                InsetsHolder insetsHolder;
                // one holder per view, shared between compositions
                synchronized (viewCache) {
                    Object cached = viewCache.get(view);
                    if (cached == null) {
                        cached = new InsetsHolder(view);
                        viewCache.put(view, cached);
                    }
                    insetsHolder = (InsetsHolder) cached;
                }
                // The listener is rebuilt only when the holder or view instance changes; otherwise
                // Effects.observe keeps receiving the same function object across recompositions.
                boolean changed0 = composer0.changedInstance(insetsHolder) | composer0.changedInstance(view);
                Object rememberedValue = composer0.rememberedValue();
                if (changed0 || rememberedValue == Composer.Sentinel.EMPTY) {
                    rememberedValue = new InsetsListener(insetsHolder, view);
                    composer0.updateRememberedValue(rememberedValue);
                }
                Effects.observe(insetsHolder, (Function1) rememberedValue, composer0);
                actionBarState2 = insetsHolder.actionBarState;
                // The defaults path sets i3 to 2 whatever the caller passed.
                i3 = 2;
            }
            composer0.endDefaults();
            // A new state object yields a new binding, and because changed2 also tracks the
            // binding, a new click handler too; an unchanged state reuses both.
            boolean changed1 = composer0.changed(actionBarState2);
            Object rememberedBinding = composer0.rememberedValue();
            Object empty = Composer.Sentinel.EMPTY;
            if (changed1 || rememberedBinding == empty) {
                rememberedBinding = new ActionBarBinding(actionBarState2);
                composer0.updateRememberedValue(rememberedBinding);
            }
            ActionBarBinding binding = (ActionBarBinding) rememberedBinding;
            boolean changed2 = composer0.changed(binding) | composer0.changed(actionBarState2);
            Object rememberedHandler = composer0.rememberedValue();
            if (changed2 || rememberedHandler == empty) {
                rememberedHandler = new ActionBarClickHandler(binding, actionBarState2);
                composer0.updateRememberedValue(rememberedHandler);
            }
            Function1 actionBarClickHandler = (Function1) rememberedHandler;
            LocalValue<ContentSlot> localContentSlot = ContentSlotDefaults.localContentSlot;
            androidx.compose.ui.d stackedModifier = androidx.compose.ui.c.a(modifier2, InspectorDefaults.noInspectorInfo,
                    new ActionBarModifierHandler(actionBarClickHandler));
            // The row content lambda captures i3, the slots and the binding, so the bordered
            // container's body reflects the values resolved in this pass.
            BorderHelper.drawBorder(stackedModifier, null, mainColor, overlayColor, 0.0F,
                    0.0F, ComposableLambdaFactory.create(-1979205334, new ActionBarRowContent(i3, leading2, contentSlot, title,
                            overlay2, binding, trailing),
                            composer0), composer0, 12582912, 114);
        }
        // The restart block receives the resolved values rather than the original parameters, so
        // defaults chosen here are passed back explicitly on the next call.
        RestartScope p1 = composer0.endRestartGroup();
        if (p1 != null) {
            p1.block = new ActionBarRestartBlock(modifier2, leading2, trailing, title, overlay2,
                    i3, mainColor, overlayColor, actionBarState2,
                    contentSlot, changed);
        }
    }

    public static final void ActionBarContent(int appearance, ComposableLambda leading, ComposableLambda trailing, ComposableLambda title,
                                              ComposableLambda overlay, ContentSlot contentSlot,
                                              ComposableLambda topOverlay, Composer composer,
                                              int i2) {
        ComposerImpl composer0 = composer.startRestartGroup(-975511942);
        int stableArgs;
        // Each argument owns a three-bit slot in i2. A slot the caller left at zero is filled from
        // the composer's comparison, with either the changed bit (4, 32, 256, ...) or the
        // unchanged bit (2, 16, 128, ...).
        if ((i2 & 6) == 0) {
            stableArgs = (composer0.changed(appearance) ? 4 : 2) | i2;
        } else {
            stableArgs = i2;
        }
        if ((i2 & 0x30) == 0) {
            stableArgs |= composer0.changedInstance(leading) ? 32 : 16;
        }
        if ((i2 & 0x180) == 0) {
            stableArgs |= composer0.changedInstance(trailing) ? 256 : 128;
        }
        if ((i2 & 0xc00) == 0) {
            stableArgs |= composer0.changedInstance(title) ? 2048 : 1024;
        }
        if ((i2 & 0x6000) == 0) {
            stableArgs |= composer0.changedInstance(overlay) ? 16384 : 8192;
        }
        if ((0x30000 & i2) == 0) {
            stableArgs |= composer0.changed(contentSlot) ? 131072 : 65536;
        }
        if ((0x180000 & i2) == 0) {
            stableArgs |= composer0.changedInstance(topOverlay) ? 1048576 : 524288;
        }
        // Skipping requires bit 0 to be clear and the unchanged bit of each of the seven slots to
        // be set, which gives 2+16+128+1024+8192+65536+524288 = 599186.
        if ((stableArgs & 0x92493) == 599186 && composer0.getSkipping()) {
            composer0.skipToGroupEnd();
        } else {
            // z is true when any slot equals its changed value, for instance (stableArgs & 0x1c00)
            // == 2048 after title changed, and it forces a fresh ActionBarContentBlock.
            boolean z = (stableArgs & 0x380) == 256 | (stableArgs & 0x70) == 32 | (stableArgs & 0x1c00) == 2048
                    | (0x70000 & stableArgs) == 131072 | (0xe000 & stableArgs) == 16384 | (stableArgs & 0xe) == 4
                    | (0x380000 & stableArgs) == 1048576;
            Object rememberedValue = composer0.rememberedValue();
            if (z || rememberedValue == Composer.Sentinel.EMPTY) {
                ActionBarContentBlock block = new ActionBarContentBlock(leading, title, overlay, appearance, contentSlot, topOverlay, trailing);
                composer0.updateRememberedValue(block);
                rememberedValue = block;
            }
            Layouts.layout(null, (Function2) rememberedValue, composer0, 0, 1);
        }
        RestartScope p1 = composer0.endRestartGroup();
        if (p1 != null) {
            p1.block = new ActionBarContentRestart(appearance, leading, trailing, title,
                    overlay, contentSlot, topOverlay, i2);
        }
    }

}
