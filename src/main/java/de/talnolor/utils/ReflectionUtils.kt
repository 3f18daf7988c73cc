package de.talnolor.utils

import java.lang.reflect.Field

/*
 * Soft reflection helpers: each step yields null instead of throwing, so optional classes and fields
 * (such as the build config of an embedding app) can be probed safely.
 */

/** Whether a class with the given name can be loaded. */
fun classExists(className: String): Boolean = tryGetClass(className) != null

/** The class with the given name, or null if it cannot be loaded. */
fun tryGetClass(className: String): Class<*>? = try {
    Class.forName(className)
} catch (e: ClassNotFoundException) {
    null
} catch (e: LinkageError) {
    null
}

/** The declared field of the class, made accessible, or null if there is none. */
fun tryGetField(clazz: Class<*>, fieldName: String): Field? = try {
    clazz.getDeclaredField(fieldName).apply { isAccessible = true }
} catch (e: NoSuchFieldException) {
    null
} catch (e: SecurityException) {
    null
}

/** The value of the field on [instance] (null for static fields), or null if it cannot be read. */
fun tryGetValue(field: Field, instance: Any?): Any? = try {
    field.get(instance)
} catch (e: IllegalAccessException) {
    null
} catch (e: IllegalArgumentException) {
    null
}
