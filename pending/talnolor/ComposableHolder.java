/*
 * Holds one shared ComposableBlock that wraps ComposeContentLambda's content.
 */
package talnolor;

public final class ComposableHolder {

    public static final ComposableBlock composable = new ComposableBlock(419685758, false, ComposeContentLambda.INSTANCE);

}
