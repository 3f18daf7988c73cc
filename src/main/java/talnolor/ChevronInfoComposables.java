/*
 * Holds one shared composable lambda whose body is ChevronInfoContent.INSTANCE; the integer is its
 * Compose key.
 */
package talnolor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ChevronInfoComposables {
    public static final ComposableLambda chevronInfoLambda = new ComposableLambdaImpl(-1392860232, false, ChevronInfoContent.INSTANCE);
}
