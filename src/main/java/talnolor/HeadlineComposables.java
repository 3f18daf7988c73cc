/*
 * Creates composable lambda instances for three headline preview bodies and exposes two of them as
 * fields. ICON_PREVIEW wraps the themed body, which renders HEADLINE_PREVIEW in turn.
 */
package talnolor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class HeadlineComposables
{
    static
    {
        ComposableLambdaKt.composableLambdaInstance(-1297437849, false, HeadlineWithSpacerContent.INSTANCE);
    }

    public static final ComposableLambda HEADLINE_PREVIEW = ComposableLambdaKt.composableLambdaInstance(-1140091407, false, HeadlineContent.INSTANCE);
    public static final ComposableLambda ICON_PREVIEW = ComposableLambdaKt.composableLambdaInstance(1146193016, false, HeadlineThemedContent.INSTANCE);
}
