package talnolor

/**
 * Kind 0 adds the items of a list to a lazy column, any other kind passes
 * request options on to a station table request fragment.
 */
class LazyListContent(
    val kind: Int,
    val instance: Any,
)  : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {

        when (kind) {
            0 -> {

                // Kind 0 needs a LazyContentScope argument and an ArrayList instance.
                val args = arg as LazyContentScope
                val contentList = instance as ArrayList<*>
                val contentSize = contentList.size

                // One item is added per list element, keyed from the list itself.
                args.addItems(
                    contentSize,
                    ItemKeyFactory(DefaultItemKey, contentList),
                    ComposableBlock(-632812321, true, ItemContent(contentList))
                )
            }

            else -> {

                // Any kind other than 0 needs RequestOptions and a StationTableRequestFragment.
                val args = arg as RequestOptions
                (instance as StationTableRequestFragment).settings.update(args)
            }
        }

        return Unit


    }
}
