package de.talnolor.proguard

/** Marks a class that the code shrinker keeps under its name (it is created by name, e.g. by a factory). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class Keep
