/*
 * Turns a tariff content string into a `TariffContent` by finding the matching entry in a
 * `TariffModel` tree. `buildTariff` first derives the service name and lookup path from the tariff
 * type. It then flattens the node tree level by level through `collectNodes`. It scans the nodes
 * for a prefix and an entry matching the path, and resolves titles, texts and dates through the
 * model's shared entity table. `buildTariffSafe` wraps this and turns a null input or a thrown
 * exception into null.
 */
package talnolor

import de.talnolor.model.TariffConnection
import de.talnolor.model.TariffModel
import de.talnolor.model.TariffNode
import de.talnolor.model.TariffType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date

object TariffBuilder {
    @JvmStatic
    fun buildTariff(
        model: TariffModel?, tariffContent: String, tariffReference: String?, type: TariffType?
    ): TariffContent {
        val isEos = type == TariffType.EOS_SERIAL_DATA || type == TariffType.EOS_RELATION_DATA || type == TariffType.EOS_PRODUCT_DATA
        val usesPath = isEos && (type == TariffType.EOS_RELATION_DATA || type == TariffType.EOS_PRODUCT_DATA)
        // EOS types read the service from the JSON field `SVC`, and other types fall back to the
        // configured `EOS_SERVICE` value, which defaults to "talnolor".
        val service = if (isEos) extractField(tariffContent, "SVC") else AppConfig.instance.getString("EOS_SERVICE", "talnolor")
        // Relation and product data carry the path in the JSON field `PATH`, while serial data and
        // non-EOS types use the whole content string as the path.
        val path = if (usesPath) extractField(tariffContent, "PATH") else tariffContent
        if (path != null && model != null) {
            val root = model.root
            if (root != null) {
                // The root is seeded into both the start level and the result list, so the result
                // begins with the root before any mapped nodes.
                val nodes = collectNodes(
                    listOf(root),
                    arrayListOf(root),
                    NodeMapper()
                )
                for (node in nodes) {
                    val prefix = node.pathPrefix
                    if (prefix != null) {
                        // A node with a prefix is only considered when the path begins with that
                        // prefix (case-sensitive), and nodes without a prefix are always searched.
                        if (!path.startsWith(prefix, false)) continue
                        // An exact prefix match ends the search with a bare content that has no
                        // entry details.
                        if (prefix == path) return TariffContent(path, tariffReference, service)
                    }
                    val entry = node.entries.firstOrNull { it.path == path }
                    if (entry != null) {
                        val common = model.common
                        // The index must be non-negative, but `get` is used, so an index past the
                        // table's end throws, and only `buildTariffSafe` turns that into null.
                        val title = entry.titleTextIndex?.takeIf { it.toInt() >= 0 }?.let { common?.tariffEntities?.get(it.toInt())?.outputName }?.let { it.firstOrNull() }
                        val date = entry.dateTime?.takeIf { it.time != null && it.date != null }?.let { dateTime ->
                            val calendar = TimetableCalendar(0)
                            // The calendar starts at epoch millisecond 0 in its own zone, so when
                            // the date text is below 10000 that starting date is used unchanged.
                            calendar.dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(0L), calendar.dateTime.zone)
                            val dateText = dateTime.date
                            if (dateText != null) {
                                // date text as yyMMdd or yyyyMMdd
                                val parsed = dateText.toInt()
                                // Example: "240315" gives 240315, so day 15, month 3 and year 24,
                                // and since the year is below 100 it becomes 2024.
                                if (parsed >= 10000) {
                                    val day = parsed % 100
                                    val month = parsed % 10000 / 100
                                    val year = parsed / 10000
                                    calendar.set(1, if (year < 100) year + 2000 else year)
                                    calendar.set(2, month)
                                    calendar.set(5, day)
                                }
                            }
                            // Day count is measured from TimetableCalendar.epochBase to the parsed
                            // calendar date.
                            val days = ChronoUnit.DAYS.between(TimetableCalendar.epochBase, calendar.dateTime).toInt()
                            // time text as ddHHmmss, turned into HHMM with each day adding 2400
                            val time = dateTime.time?.toInt()?.let { it / 1000000 * 2400 + it % 1000000 / 10000 * 100 + it % 10000 / 100 } ?: -1
                            // The time conversion example: 1234500 gives 1 day (2400), plus 23
                            // hours (2300), plus 45 minutes, which makes 4745; when the time is
                            // missing, -1 is passed instead.
                            Date(TimetableCalendar(days, time).toEpochMillis())
                        }
                        // Unlike the title, description and info use `getOrNull`, so an
                        // out-of-range index yields null rather than an exception.
                        val description = entry.descriptionTextIndex?.let { index -> common?.tariffEntities?.let { entries -> entries.getOrNull(index.toInt()) }?.outputName?.let { it.firstOrNull() } }
                        val labelText = entry.label?.text
                        val info = entry.infoTextIndex?.let { index -> common?.tariffEntities?.let { entries -> entries.getOrNull(index.toInt()) }?.outputName?.let { it.firstOrNull() } }
                        val textLines = ArrayList<String>()
                        val textLinks = entry.textLinks
                        // Each text index is looked up with `get`, so a bad index throws, and
                        // entities without an output name are skipped rather than added.
                        textLinks?.textIndices?.takeIf { it.isNotEmpty() }?.let { indices ->
                            indices.forEach { common?.tariffEntities?.get(it)?.outputName?.let { lines -> lines.firstOrNull() }?.also(textLines::add) }
                        }
                        // The primary and secondary texts keep the whole entity wrapped in a
                        // `TextBlock`, not just its first output name.
                        val primaryText = textLinks?.primaryTextIndex?.let { index -> common?.tariffEntities?.let { entries -> entries.getOrNull(index.toInt()) }?.let(::TextBlock) }
                        val secondaryText = textLinks?.secondaryTextIndex?.let { index -> common?.tariffEntities?.let { entries -> entries.getOrNull(index.toInt()) }?.let(::TextBlock) }
                        val price = entry.price
                        // A missing price gives amount 0 and a null currency.
                        val amount = price?.amount ?: 0
                        val currency = price?.currency
                        // For EOS data only the product type marks a product, and otherwise the
                        // entry's own flag decides.
                        val product = if (isEos) type == TariffType.EOS_PRODUCT_DATA else entry.isProduct
                        return TariffContent(
                            1, entry.key, title, date, description, labelText, info, textLines, primaryText, secondaryText, amount, currency, product, path, tariffReference, service
                        )
                    }
                }
            }
        }
        // Reached when the path or model is null, the model has no root, or no node holds a
        // matching entry.
        return TariffContent(path, tariffReference, service)
    }

    @JvmStatic
    fun buildTariffSafe(tariffData: TariffConnection?, content: String?, type: TariffType?): TariffContent? {
        if (content != null) {
            try {
                return buildTariff(tariffData?.model, content, tariffData?.reference, type)
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    @JvmStatic
    fun collectNodes(nodes: List<TariffNode>, result: ArrayList<TariffNode>, mapper: NodeMapper): List<TariffNode> {
        // Each node of the current level is expanded by the mapper and appended after whatever
        // `result` already holds.
        nodes.forEach { result.addAll(mapper(it)) }
        val withChildren = ArrayList<TariffNode>()
        // Children are gathered from every node in `result`, including the seeded ones, to form
        // the next level.
        result.forEach { if (it.children.isNotEmpty()) withChildren.add(it) }
        val children = ArrayList<TariffNode>()
        withChildren.forEach { children.addAll(it.children) }
        val nextLevel: ArrayList<TariffNode>? = if (children.isEmpty()) null else children
        // Recursion continues until a level yields no children, and each level's list is appended
        // after the one before it, giving breadth-first order.
        return result.plus(
            nextLevel?.let { collectNodes(it, ArrayList(), mapper).toList() }
                ?: ArrayList()
        )
    }

    @JvmStatic
    fun extractField(json: String, field: String): String? {
        return try {
            // Input that is not a JSON object throws and ends up as null, and a JSON null or a
            // missing field also yields null.
            val element = Json.decodeFromString(JsonElement.serializer(), json).jsonObject[field]
            // A field holding an object or array makes `jsonPrimitive` throw, which also results
            // in null.
            if (element != null) element.jsonPrimitive.contentOrNull else null
        } catch (e: Exception) {
            null
        }
    }
}
