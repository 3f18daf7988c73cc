/*
 * Calls r with element, catching any throwable; the result holds Unit or tk0.a(exception).
 */
package talnolor

public suspend fun ek0.sendBlocking(element: Any?): tk0<Unit> {
    val result = runCatching { r(element) }
    return tk0(if (result.isSuccess) Unit else tk0.a(result.exceptionOrNull()))
}
