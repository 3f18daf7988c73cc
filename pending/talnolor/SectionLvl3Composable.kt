package talnolor

class SectionLvl3Composable : Function3<SectionScope, GroupComposer, Int, Unit> {
  public override fun invoke(scope: SectionScope, composer: GroupComposer, changed: Int) {
    var dirty: Int = changed
    // record whether the receiver scope changed since the last composition
    if ((dirty and 6) == 0) {
      dirty = dirty or (if (composer.changed(scope)) 4 else 2)
    }
    // Skipping happens when the scope is unchanged and the composer allows it; otherwise the
    // section body is recomposed.
    if ((dirty and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      composer.startReplaceGroup(1574374891)
      SectionBody.render(scope, 0L,
          ComposableLambdas.rememberLambda(-375632940, SectionLvl3Inner(), composer),
          composer, (dirty and 0xe) or 0x180)
      composer.endReplaceGroup()
    }
  }
}
