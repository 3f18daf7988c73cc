/*
 * True when tags contain the tag and isFavorites is null or false.
 */
package talnolor

class TagFilterPredicate(private val tag: String) :
    (List<String>?, Boolean?) -> Boolean by { tags, isFavorites ->
        tags?.contains(tag) == true && isFavorites != true
    }
