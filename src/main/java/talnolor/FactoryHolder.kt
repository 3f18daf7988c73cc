/*
 * factory returns ProcessorFactory, which pairs the shared UnchangedFactory instance with a fresh
 * ChangedFactory built from each input.
 */
package talnolor

object FactoryHolder {
  val factory: Any
      get() = ProcessorFactory

  object ProcessorFactory : Function1<FactoryInput, FactoryEntry<*, *>> {
    override fun invoke(zs: FactoryInput): FactoryEntry<*, *> {
      val changedFactory = ChangedFactory(zs)
      return FactoryEntry(UnchangedFactory.instance, changedFactory)
    }
  }
}
