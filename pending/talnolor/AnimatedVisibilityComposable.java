/*
 * Composable content lambda that shows or hides its content with slide-in and slide-out animations
 * driven by a boolean State. On each run it reads visibleState and builds an enter and an exit
 * transition. Each transition comes from a remembered offset function and a spring spec. Both
 * transitions go to AnimatedVisibility together with a composable lambda that wraps
 * contentProvider. When the changed bits show no change and the composer may skip, the whole body
 * is skipped and the previous output stays.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class AnimatedVisibilityComposable implements BinaryFunction {
    public AnimatedVisibilityComposable(State<Boolean> valueState, AnimatedContentOwner contentOwner) {
        visibleState = valueState;
        this.contentProvider = contentOwner;
    }

    public final AnimatedContentOwner contentProvider;

    public final State<Boolean> visibleState;

    @Override
    public final Object invoke(Object o, Object $dirty) {
        Composer composer = (Composer) o;
        // When the low two bits of $dirty equal 2 (for example 6 & 3 = 2) and the composer allows
        // skipping, the group is skipped without rebuilding the transitions.
        if ((((Number) $dirty).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean visible = visibleState.getValue().booleanValue();
            composer.startGroup(1849434622);
            // The group around the remembered slot keeps its position stable. The ValueMapper(1)
            // created on first composition, when the slot still holds EMPTY, is then reused on
            // every later recomposition.
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion.Empty empty = Composer.Companion.EMPTY;
            if (rememberedValue == empty) {
                rememberedValue = new ValueMapper(1);
                composer.updateRememberedValue(rememberedValue);
            }
            UnaryFunction enterOffset = (UnaryFunction) rememberedValue;
            composer.endGroup();
            AnimSpec<Float> defaultSpec = EnterExitDefaults.DEFAULT_FLOAT_SPEC;
            long one = 1;
            // packs the offset (1, 1) into a single long
            long packedOffset = one & 0xffffffffL | one << 32;
            // The enter and exit springs are built from the same packed offset, so both slides
            // share that setting.
            AnimSpec enterSpec = AnimSpecs.spring(1, new IntOffsetBox(packedOffset));
            SlideInOffset slideIn = new SlideInOffset(enterOffset);
            EnterTransitionSpec enter = new EnterTransitionSpec(new TransitionSpecData(null, new SlideSpec(slideIn, enterSpec), null, null, 61));
            composer.startGroup(1849434622);
            // A second group with the same key holds its own slot, so the exit offset function is
            // a remembered instance separate from the enter one.
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == empty) {
                rememberedValue2 = new ValueMapper(1);
                composer.updateRememberedValue(rememberedValue2);
            }
            UnaryFunction exitOffset = (UnaryFunction) rememberedValue2;
            composer.endGroup();
            AnimSpec exitSpec = AnimSpecs.spring(1, new IntOffsetBox(packedOffset));
            SlideOutOffset slideOut = new SlideOutOffset(exitOffset);
            // AnimatedVisibility gets the current visibility, both transitions and the content,
            // wrapped as a composable lambda keyed 376035185 around ContentLambda.
            androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(visible, null, enter,
                    new ExitTransitionSpec(new TransitionSpecData(null, new SlideSpec(slideOut, exitSpec), null, null, 61)), null,
                    ComposableLambdaFactory.create(376035185, new ContentLambda(contentProvider), composer), composer,
                    200064);
        }
        return UnitResult.INSTANCE;
    }
}
