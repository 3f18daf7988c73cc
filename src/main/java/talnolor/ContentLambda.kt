/*
 * Composable content that calls action with the stored items and a changed value of 0, unless the
 * composer can skip this group.
 */
package talnolor

import androidx.compose.runtime.Composer

internal class ContentLambda(
  private val action: Function3<ArrayList<Any>, Composer, Int, Unit>,
  private val items: ArrayList<Any>
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      action.invoke(items, composer, 0)
    }
  }
}
