/*
 * Finds a column's position in a DatabaseStatement by name, retrying with the name wrapped in
 * backticks, and offers a throwing variant that lists the real column names. It also decides
 * whether a guarded request may proceed.
 */
package talnolor

/**
 * Skipped contexts yield false and unchecked ones yield true; otherwise only a first emission
 * equal to true allows the request, so null or false deny it.
 */
suspend fun requestIfAllowed(guard: RequestGuard, context: RequestContext) = if (context.isSkipped()) false else if (guard.shouldCheck(context)) createFlow(AllowedCheck(guard, context, null)).awaitFirst() == true else true

fun DatabaseStatement.findColumnIndex(name: String): Int {
    val exactIndex = indexOfColumn(name)
    if (exactIndex >= 0) return exactIndex
    // For example, "id" is tried first, then "`id`"; -1 still means neither matched.
    val bracketedName = "`$name`"
    return indexOfColumn(bracketedName)
}

fun DatabaseStatement.indexOfColumn(name: String): Int {
    // lookups on this statement type always fail
    if (this is UnsupportedStatement) throw NullPointerException()
    for (index in 0 until getColumnCount()) {
        if (name == getColumnName(index)) {
            return index
        }
    }
    return -1
}

fun getColumnIndex(stmt: DatabaseStatement, name: String) = stmt.findColumnIndex(name)

fun getColumnIndexOrThrow(stmt: DatabaseStatement, name: String): Int {
    val index = stmt.findColumnIndex(name)
    if (index >= 0) return index
    // The name list is built only on the failure path.
    val columnNames = List(stmt.getColumnCount()) { stmt.getColumnName(it) }
    val message = columnNames.joinToString()
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [$message]")
}
