/*
 * Maps product names, product types and product class masks to icon key strings, and message icon
 * keys to the attribute names used for message icons. Icon keys come from a raw JSON resource that
 * lists, for each icon key, the names that should show it; the resource is read and inverted into
 * a name-to-key map on the first lookup. Every icon lookup trims and lowercases its input before
 * using it as a key, so only names stored in lowercase without surrounding whitespace can match.
 * When no match is found, the getIconKey overloads return an empty string rather than null.
 */
package de.talnolor.utils

import android.content.Context
import android.util.Log
import androidx.annotation.RawRes
import de.talnolor.model.LocationLine
import de.talnolor.model.Product
import de.talnolor.model.TariffFare
import talnolor.ProductFilterUseCases
import talnolor.ProductType
import talnolor.SalesRestriction
import talnolor.findByProductClass
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.IOException

/**
 * Provides icon keys and texts used by the kernel.
 *
 * @param context context used to read resources
 */
class KernelResourceProvider(private val context: Context) {

    /**
     * Loaded once per instance on first access; if parsing fails, the empty map is cached too, so
     * every later name lookup misses until a new provider is created.
     */
    private val iconKeyMap by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        loadIconKeys(R.raw.talnolor_kernel_icon_keys)
    }
    private val messageIconMap by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        mapOf(
            ProductEvals.ICON_TYPE_SLEEPER_PROHIBITION_NOTICE to "attr_ctx_tlstprohibition"
        )
    }

    //<editor-fold desc="Icon Keys">
    @Synchronized
    private fun loadIconKeys(@RawRes rawRes: Int): Map<String, String> {
        // Both failure paths yield an empty map, so a broken or missing resource makes getIconKey
        // fall through to the class-mask lookup instead of throwing; kotlinx.serialization parse
        // errors are subclasses of IllegalArgumentException.
        return try {
            context.resources.openRawResource(rawRes).use { stream ->
                Json.decodeFromStream(
                    deserializer = MapSerializer(
                        String.serializer(),
                        ListSerializer(String.serializer())
                    ),
                    stream = stream
                ).let(::readIconKeys)
            }
        } catch (e: IOException) {
            Log.e("IconKeyProvider", "could not parse icon key mapping", e)
            emptyMap()
        } catch (e: IllegalArgumentException) {
            Log.e("IconKeyProvider", "could not parse icon key mapping", e)
            emptyMap()
        }
    }

    /**
     * A null element returns null without a lookup; for example " ICE " is looked up as "ice".
     */
    private fun lookupIconKey(element: String?): String? {
        return element?.let { iconKeyMap[it.trim().lowercase()] }
    }

    /**
     * Uses the enum's string form as the lookup name.
     */
    fun getIconKey(sectionType: ProductType): String {
        return lookupIconKey(sectionType.toString()) ?: ""
    }

    fun getIconKey(
        productName: String?,
        productType: String?,
        productClass: Product,
    ): String {
        // Tries the lookups in order: the full name, then the type, then the leading category of
        // the name, then the class mask. For example, if "ICE 123" and the type both miss, the
        // category "ICE" is looked up as "ice".
        return lookupIconKey(productName)
            ?: lookupIconKey(productType)
            ?: lookupIconKey(productName?.extractCategory())
            ?: getIconKeyFromClassMask(productClass)
            ?: ""
    }

    fun getIconKey(product: LocationLine): String {
        return getIconKey(product.name, product.type, product.productClass)
    }

    /**
     * Builds the default product filter options on every call and returns the icon resource of the
     * option matching the mask, or null if none matches.
     */
    fun getIconKeyFromClassMask(mask: Product): String? {
        val productFilterOptions = ProductFilterUseCases.getProductFilterOptions(
            context, ProductFilterUseCases.ProductFilterType.DEFAULT, emptyList()
        )
        return findByProductClass(productFilterOptions, mask)?.icon?.iconResource
    }
    //</editor-fold>

    fun getMessageIconKey(iconKey: String?): String? {
        // Known keys map to their attribute, any other non-null key falls back to "attr_info", and
        // only a null key gives null.
        return if (iconKey != null) {
            messageIconMap[iconKey.trim()] ?: "attr_info"
        } else {
            null
        }
    }

    fun getRestrictionDescription(
        restriction: SalesRestriction?,
        toTrain: MutableList<TariffFare>?,
        prefix: String = " (",
        separator: String = "; ",
        suffix: String = ")"
    ): String {
        return ""
    }

    fun hasMessageIcon(iconKey: String?): Boolean {
        // A null key is never contained, so it yields false.
        return messageIconMap.containsKey(iconKey?.trim())
    }

    private fun String.extractCategory(): String {
        // Counts leading category characters and stops at the first other one, keeping the
        // original case. For example "S-Bahn5" gives "S-Bahn", and "123" or an empty string gives
        // "".
        var idx = 0
        while (idx < length) {
            val current = this[idx].lowercaseChar()
            // the category consists of the leading letters a-z, hyphens and characters above 'À'
            if (current in 'a'..'z' || current == '-' || current > 'À')
                idx++
            else
                break
        }
        return substring(0, idx)
    }

    companion object {
        // <editor-fold desc="Shared Icon Key Data">

        private var iconKeys: Map<String, String>? = null
        private var messageIconKeys: Map<String, String>? = null

        /**
         * Turns key-to-names lists into name-to-key pairs. For example {"train": ["ice", "ic"]}
         * becomes {"ice": "train", "ic": "train"}; if one name appears under two keys, the pair
         * that comes later wins.
         */
        private fun readIconKeys(iconKeys: Map<String, List<String>>): Map<String, String> {
            return iconKeys.flatMap { (key, values) ->
                values.map { value -> value to key }
            }.toMap()
        }
        //</editor-fold>
    }
}
