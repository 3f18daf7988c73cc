/*
 * Memoizes two lookups so that equal inputs reuse one computed object. d keys its cache on
 * namespace URI and descriptor, but descriptors of the two listed kinds skip the cache and call
 * defaultValue each time. c keys on serializer, parents and attribute flag, and uses activeKeys to
 * reject a lookup of a key whose computation is still running. Both caches are per-instance
 * HashMaps: a() gives a new policy with empty caches, while e() returns this one.
 */
package talnolor

import java.util.HashMap
import java.util.HashSet
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class XmlSerializerPolicy : y14() {
    override fun a(): y14 {
        return XmlSerializerPolicy()
    }

    override fun b(codecConfig: aud.b, serializerParent: tya, tagParent: tya, flag: Boolean): oud {
        return oud(codecConfig, serializerParent, tagParent, flag)
    }

    data class TypeKey(
        val namespace: String,
        val descriptor: SerialDescriptor,
    )

    val typeCache = HashMap<TypeKey, cxd>()

    override fun d(
        xmlNamespace: nl.adaptivity.xmlutil.b?,
        serialDesc: SerialDescriptor,
        defaultValue: () -> cxd,
    ): cxd {

        /**
         * A null namespace and an empty URI produce the same key.
         */
        val namespace = xmlNamespace?.getNamespaceURI() ?: ""
        val key = TypeKey(namespace, serialDesc)
        return when (serialDesc.kind) {
            hzb.c.a,
            hzb.b.a,
            -> defaultValue()

            else -> typeCache.getOrPut(key, defaultValue)
        }
    }

    data class DescKey(
        val overridenSerializer: KSerializer<*>?,
        val serializerParent: tya,
        val tagParent: tya?,
        val canBeAttribute: Boolean,
    )

    val descCache = HashMap<DescKey, dvd>()
    val activeKeys = HashSet<DescKey>()

    override fun c(
        overridenSerializer: KSerializer<*>?,
        serializerParent: tya,
        tagParent: tya,
        canBeAttribute: Boolean,
        defaultValue: cvd,
    ): dvd {
        /**
         * When both parents are the same object, only serializerParent decides the key.
         */
        val tagParent1 = if (tagParent === serializerParent) {
            null
        } else {
            tagParent
        }
        val key = DescKey(overridenSerializer, serializerParent, tagParent1, canBeAttribute)
        /**
         * A key still in activeKeys means defaultValue for it is running further up the stack, so
         * throwing here stops endless recursion.
         */
        if (!activeKeys.add(key)) throw IllegalStateException("Recursive lookup of ${serializerParent.o().b()}")
        val result = try {
            descCache.getOrPut(key) { defaultValue.invoke() as dvd }
        } finally {
            /**
             * Runs even when defaultValue throws, so the key always leaves activeKeys.
             */
            activeKeys.remove(key)
        }
        return result
    }

    override fun e(): y14 {
        return this
    }
}
