package talnolor

/**
 * Keys of the app's texts that take one argument; a key's name is the name of its string
 * resource.
 */
enum class StringKey {
    a11y_connection_card_detail_to_arrow,
    a11y_journey_details_to_arrow,
    dashboard_text_destination,
    dashboard_text_origin,
}

/** The text of [key] with [arg] put in; the bare [arg] when the app has no such string. */
class KeyedText(val key: StringKey, val arg: String) : ResText() {
    override fun resolve(resources: ClimuliResourceProvider): String {
        val context = resources.strings.context
        val id = context.resources.getIdentifier(key.name, "string", context.packageName)
        return if (id != 0) context.getString(id, arg) else arg
    }
}

/** The text of this key with [arg] put in. */
infix fun StringKey.equalTo(arg: String): ResText = KeyedText(this, arg)
