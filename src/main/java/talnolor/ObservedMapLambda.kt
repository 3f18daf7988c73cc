/*
 * One-argument function that ignores its MappingScope and returns a new ObservedMapping of the
 * stored source and collector on every call.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class ObservedMapLambda(val source: MappedObservable<Any>, val collector: MappedObservable<Any>.Collector<Any, Any>) : Lambda<Any>(1), Function1<MappingScope, Any> {
    override fun invoke(scope: MappingScope): Any {
        return ObservedMapping(source, collector)
    }
}
