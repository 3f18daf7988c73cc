/*
 * Applies BuildOptions.Scope.Defaults.applyFirst and then applySecond to the given build scope, in
 * that order.
 */
package talnolor

object BuilderConfigurer : Function1<BuildOptions.Scope, Unit> {
    override fun invoke(`$this$build`: BuildOptions.Scope) {
        BuildOptions.Scope.Defaults.applyFirst(`$this$build`)
        BuildOptions.Scope.Defaults.applySecond(`$this$build`)
    }
}
