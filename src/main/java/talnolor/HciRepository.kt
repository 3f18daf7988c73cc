package talnolor

import android.content.Context
import de.talnolor.data.ProductFilter
import de.talnolor.model.FilterNode
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * The parts of the server info that searches use: the server's product filters, read from the
 * file the server info is stored in (`product_filter_config.json`), and the server's trip search
 * options. Collectors wait until the product filters are loaded.
 */
object HciRepository {
    private const val PRODUCT_FILTER_FILE = "product_filter_config.json"

    val productFilters = MutableStateFlow<List<ProductFilter>?>(null)

    val serverProducts: Flow<List<ProductFilter>> = productFilters.filterNotNull()

    /** The server's map configurations stored with the server info (`map_config.json`), once read. */
    @Volatile
    var mapConfigData: de.talnolor.data.MapConfigs? = null

    /** Whether `map_config.json` was read (even when that failed). */
    @Volatile
    var mapConfigLoaded: Boolean = false

    /** The server's trip search options; null while the server offers none. */
    val tripSearchOptions = MutableStateFlow<FilterNode?>(null)

    /** Drops the loaded product filters, so collectors wait for the next [loadProductFilters]. */
    fun resetProductFilters() {
        productFilters.value = null
    }

    /**
     * Reads the stored product filters; a missing or unreadable file gives none.
     */
    @OptIn(ExperimentalSerializationApi::class)
    fun loadProductFilters(context: Context) {
        productFilters.value = try {
            context.applicationContext.openFileInput(PRODUCT_FILTER_FILE).use {
                Json.decodeFromStream(ListSerializer(ProductFilter.serializer()).nullable, it)
            } ?: emptyList()
        } catch (e: IOException) {
            emptyList()
        } catch (e: SerializationException) {
            emptyList()
        }
    }
}
