package talnolor

/**
 * Field-wise merge: each of name and value comes from current unless it is null there.
 */
internal object MergePairs : Function2<NamedPair<String, *>?, NamedPair<String, *>, NamedPair<String, *>> {
  public override operator fun invoke(current: NamedPair<String, *>?, fallback: NamedPair<String,
      *>): NamedPair<String, *> {
    val name: String = current?.name ?: fallback.name
    // A current pair with a null value takes the fallback value, so null cannot override a
    // fallback.
    val value: Any? = current?.value ?: fallback.value
    return NamedPair(name, value)
  }
}
