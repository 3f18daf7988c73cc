package talnolor

import de.talnolor.model.Icon2
import de.talnolor.model.LocationLine
import de.talnolor.model.Message
import de.talnolor.model.Product

/** The element at [index], or null when the index is null or out of range (or the list null). */
fun <T> List<T>?.safeGet(index: Int?): T? = index?.let { this?.getOrNull(it) }

/**
 * The messages of an HCI location: the remarks they point to, as texts with their codes; messages
 * pointing to no remark are left out, and without common data there are none.
 */
fun toMessages(messages: List<haf.Message>, common: CommonData?): List<Message> =
    if (common == null) emptyList() else messages.mapNotNull(LookupFunction(common)).map { Message(text = it.text ?: it.value, code = it.key) }

/** A product of an HCI result as a line at a location: name, category, product bits and icon. */
fun toProduct(product: HciProduct, common: CommonData): LocationLine = LocationLine(
    product.name,
    product.category,
    Product(product.cls.toUInt()),
    common.stopNames.safeGet(product.icoX)?.let { StopIcons.toIcon(it, null, common) } ?: Icon2(),
)
