/*
 * Renders SectionBody for a SectionLvl3Scope, with a remembered SectionLvl3Inner lambda as its
 * content. It records whether the scope changed and skips the whole group when the flags match and
 * the composer allows skipping.
 */
package talnolor

import androidx.compose.runtime.Composer

class SectionLvl3Composable : Function3<SectionLvl3Scope, Composer, Int, Unit> {
  public override fun invoke(scope: SectionLvl3Scope, composer: Composer, changed: Int) {
    var dirty: Int = changed
    // record whether the receiver scope changed since the last composition
    if ((dirty and 6) == 0) {
      dirty = dirty or (if (composer.changed(scope)) 4 else 2)
    }
    // The skip path still calls skipToGroupEnd so that the composer moves past this group's stored
    // content.
    if ((dirty and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      composer.startReplaceGroup(1574374891)
      SectionBody.render(scope, 0L,
          ComposableLambdas.remember(-375632940, SectionLvl3Inner(), composer),
          composer, (dirty and 0xe) or 0x180)
      composer.endReplaceGroup()
    }
  }
}
