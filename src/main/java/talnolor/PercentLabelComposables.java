/*
 * Holds one shared composable lambda whose body is PercentLabelContent.INSTANCE; the integer is
 * its Compose key.
 */
package talnolor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class PercentLabelComposables {
    public static final ComposableLambda percentLabelLambda = new ComposableLambdaImpl(714969048, false, PercentLabelContent.INSTANCE);
}
