package de.talnolor.model

/** Three maps whose keys are read together, in the order first, second, third. */
class KeyedMaps<K>(
    @JvmField val firstMap: Map<K, Any?>,
    @JvmField val secondMap: Map<K, Any?>,
    @JvmField val thirdMap: Map<K, Any?>,
)
