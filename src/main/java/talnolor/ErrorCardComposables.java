/*
 * Holds a composable lambda wrapping the ErrorCardContent body under a fixed group key.
 */
package talnolor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ErrorCardComposables
{
    public static final ComposableLambda ERROR_CARD_PREVIEW = new ComposableLambdaImpl(577069150, false, ErrorCardContent.INSTANCE);
}
