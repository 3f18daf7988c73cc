package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.model.FilterGroup
import de.talnolor.model.FilterNode
import de.talnolor.model.Product
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules search options rest on: the option handlers and option definitions the app ships,
 * the local options turned into request filters and settings, the server's trip search options
 * turned into request filters, and the product filter of the server info selecting the products.
 */
@RunWith(RobolectricTestRunner::class)
class SearchOptionsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun resetRepository() = HciRepository.resetProductFilters()

    private fun params(vararg options: Pair<String, Any?>) = ConnectionRequestParams().withOptions(mapOf(*options))

    private fun localHandler(params: ConnectionRequestParams, products: Product = Product.ALL) =
        RequestOptionsMap(HciOptionsLoader(context).load(), RequestOptionManager(MainConfig.instance.getConnectionRequestOptions(), params), products)

    private fun filtersOf(handler: FilterCallbacks): Pair<List<JourneyFilter>, List<GisFilter>> {
        val journeyFilters = ArrayList<JourneyFilter>()
        val gisFilters = ArrayList<GisFilter>()
        handler.addOptionFilters(journeyFilters, gisFilters)
        return journeyFilters to gisFilters
    }

    @Test
    fun optionHandlersComeFromTheConfiguredServicesOnly() {
        // by default trip searches, searches on a trip and partial searches
        assertEquals(setOf("baim", "wheelchair", "bicycleCarriage", "walkSpeed"), HciOptionsLoader(context).load().keys)

        context.getSharedPreferences(MainConfig.OVERRIDES, Context.MODE_PRIVATE).edit().putString("HCI_SERVICES", "SEARCH_ON_TRIP").commit()
        MainConfig.instance.reload()
        assertEquals(setOf("baim", "wheelchair", "bicycleCarriage"), HciOptionsLoader(context).load().keys)
    }

    @Test
    fun localDefaultsApplyUntilTheRequestHoldsAValidValue() {
        val definitions = MainConfig.instance.getConnectionRequestOptions()

        val defaults = RequestOptionManager(definitions, params())
        assertEquals("notBarrierfree", defaults.getStoredOption("baim"))
        assertEquals(100, defaults.getStoredOption("changeSpeed"))
        assertFalse(defaults.getBoolean("lowCost"))
        // without the default, only values the user chose count
        assertNull(defaults.getOption("baim", false))
        assertEquals("notBarrierfree", defaults.getOption("baim", true))

        // values as set and as read back from the request string
        val chosen = RequestOptionManager(definitions, ConnectionRequestParams.fromString(
            params("baim" to "completeBarrierfree", "lowCost" to true, "minChangeTime" to 15).toRequestString(0)
        )!!)
        assertEquals("completeBarrierfree", chosen.getOption("baim", false))
        assertTrue(chosen.getBoolean("lowCost"))
        assertEquals(15, chosen.getStoredOption("minChangeTime"))

        // a value the option does not take, or one out of its range, falls back to the default
        val invalid = RequestOptionManager(definitions, params("baim" to "everywhere", "additionalChangeTime" to 90))
        assertEquals("notBarrierfree", invalid.getStoredOption("baim"))
        assertEquals(0, invalid.getStoredOption("additionalChangeTime"))
    }

    @Test
    fun localOptionsBecomeRequestFilters() {
        val (journeyFilters, gisFilters) = filtersOf(localHandler(params("baim" to "completeBarrierfree", "wheelchair" to true, "walkSpeed" to "FAST")))
        // the placeholder takes the chosen value; a handler with a trigger value applies on that value only
        assertEquals(listOf("completeBarrierfree", "wheelchair"), journeyFilters.map { it.value })
        assertTrue(journeyFilters.all { it.type == JourneyFilterType.META && it.mode == JourneyFilterMode.INC })
        assertEquals(listOf("foot_speed_FAST"), gisFilters.map { it.meta })

        // defaults of options whose handler omits them, and values other than the trigger value, add nothing
        val (none, noGis) = filtersOf(localHandler(params("baim" to "notBarrierfree", "wheelchair" to false, "walkSpeed" to "NORMAL")))
        assertTrue(none.isEmpty() && noGis.isEmpty())

        assertTrue(localHandler(params("baim" to "limitedBarrierfree")).isBarrierFree())
        assertFalse(localHandler(params()).isBarrierFree())
    }

    @Test
    fun localOptionsSetTheSearchSettings() {
        val settings = RecordedSettings()
        localHandler(params("directConnection" to true, "maxChangeCount" to 3, "lowCost" to true, "longerTransfer" to true, "minChangeTime" to 10))
            .applyOptions(settings)
        // a direct connection means no changes, whatever the change count says; settings left at
        // their defaults (change speed, additional change time) are not sent
        assertEquals(listOf("lowCost=true", "minChangeTime=10", "maxChangeCount=0", "transferSpeed=SLOW"), settings.calls)
    }

    @Test
    fun productSelectionBecomesTheProductFilter() = runBlocking {
        // the server info's product filters as stored, read into the repository
        context.openFileOutput("product_filter_config.json", Context.MODE_PRIVATE).use {
            it.write(
                """[{"id":"TRIP_SEARCH_OPTIONS","options":[
                  {"value":"1","title":"Tram","icon":null,"defaultSelected":true,"minZoom":null,"maxZoom":null},
                  {"value":"2","title":"Suburban train","icon":null,"defaultSelected":false,"minZoom":null,"maxZoom":null},
                  {"value":"4","title":"Bus","icon":null,"defaultSelected":true,"minZoom":null,"maxZoom":null}]}]""".toByteArray()
            )
        }
        HciRepository.loadProductFilters(context)
        val defaultProducts = LiveProductFilterFlow(HciRepository.serverProducts, context, ProductFilterUseCases.ProductFilterType.TRIP_SEARCH_OPTIONS)
            .map(ProductFilterUseCases::getDefaultProducts).first()
        assertEquals(Product(5u), defaultProducts)

        // without a selection in the request the filter's default products are searched, else the selection
        val journeyFilters = ArrayList<JourneyFilter>()
        val handler = localHandler(params(), defaultProducts)
        handler.addProductFilter(journeyFilters, null)
        handler.addProductFilter(journeyFilters, Product(2u))
        assertEquals(listOf(Product(5u).toString(), Product(2u).toString()), journeyFilters.map { it.value })
        assertTrue(journeyFilters.all { it.type == JourneyFilterType.PROD && it.mode == JourneyFilterMode.BIT })

        // without server filters every product is searched
        HciRepository.resetProductFilters()
        context.deleteFile("product_filter_config.json")
        HciRepository.loadProductFilters(context)
        val all = LiveProductFilterFlow(HciRepository.serverProducts, context, ProductFilterUseCases.ProductFilterType.TRIP_SEARCH_OPTIONS)
            .map(ProductFilterUseCases::getDefaultProducts).first()
        assertEquals(Product.ALL, all)
    }

    @Test
    fun serverTripSearchOptionsBecomeMetaFilters() {
        fun leaf(key: String) = FilterNode(key, null, emptyList())
        fun option(key: String, vararg values: String) =
            FilterNode(key, null, values.mapIndexed { i, value -> FilterGroup(null, 0, i, listOf(leaf(value))) })
        val tree = FilterNode("OPTIONS", null, listOf(FilterGroup(null, 0, 0, listOf(option("WALK", "walk_normal", "walk_slow"), option("BIKE", "bike_no", "bike_yes")))))
        HciRepository.tripSearchOptions.value = tree

        // the request picks the second value of WALK; BIKE keeps its first
        val server = FilterOptionsProvider(HciRepository.tripSearchOptions.value!!, params("WALK" to 1).optionValues())
        val (journeyFilters, _) = filtersOf(server)
        assertEquals(listOf("walk_slow", "bike_no"), journeyFilters.map { it.value })
        assertTrue(journeyFilters.all { it.type == JourneyFilterType.META && it.mode == JourneyFilterMode.INC })
        assertFalse(server.isBarrierFree())
        HciRepository.tripSearchOptions.value = null
    }

    @Test
    fun descriptionSumsUpTheOptionsThatDifferFromTheDefaults() {
        val filters = listOf(ProductFilter("TRIP_SEARCH_OPTIONS", listOf(
            ProductFilterOption("1", "Tram", null, true, null, null),
            ProductFilterOption("2", "Suburban train", null, false, null, null),
            ProductFilterOption("4", "Bus", null, true, null, null),
        )))
        fun describe(params: ConnectionRequestParams, excludeVias: Boolean = false) =
            ConnectionOptionDescriptionProvider(context, params, filters).apply { this.excludeVias = excludeVias }.getOptionsDescription()

        // nothing but defaults
        assertEquals("", describe(ConnectionRequestParams()))
        assertEquals("", describe(ConnectionRequestParams(product = Product(5u))))

        // in the order of the options screen: products, vias, then the options with their value names
        val params = ConnectionRequestParams(product = Product(2u), viaLocations = listOf(Location2("Market", LocationType.STATION, extId = "7")))
            .withOptions(mapOf("baim" to "completeBarrierfree", "wheelchair" to true, "directConnection" to true, "maxChangeCount" to 2, "walkSpeed" to "FAST"))
        assertEquals(
            "with Suburban train, via Market, Accessibility: Step-free, Wheelchair space, Direct connections only, Maximum changes: 2, Walking speed: Fast",
            describe(params)
        )
        assertEquals(
            "with Suburban train, Accessibility: Step-free, Wheelchair space, Direct connections only, Maximum changes: 2, Walking speed: Fast",
            describe(params, excludeVias = true)
        )

        // with profiles, the active profile stands for options equal to its own
        context.getSharedPreferences(MainConfig.OVERRIDES, Context.MODE_PRIVATE).edit().putString("CONN_OPTIONS_PROFILES", "true").commit()
        MainConfig.instance.reload()
        ProfileManager.get().setActiveProfile(ProfileManager.Profile("Step-free", params))
        assertEquals("Profile: Step-free", describe(params))
        assertEquals("Accessibility: Step-free", describe(ConnectionRequestParams().withOptions(mapOf("baim" to "completeBarrierfree"))))
        ProfileManager.get().setActiveProfile(null)
        assertTrue(describe(params).startsWith("with Suburban train"))
    }

    /** The search settings a handler sets, in order. */
    private class RecordedSettings : JourneyOptions {
        val calls = ArrayList<String>()
        override fun setLowCost(lowCost: Boolean) { calls += "lowCost=$lowCost" }
        override fun setMinChangeTime(minutes: Int) { calls += "minChangeTime=$minutes" }
        override fun setChangeSpeed(percent: Int) { calls += "changeSpeed=$percent" }
        override fun setAdditionalChangeTime(minutes: Int) { calls += "additionalChangeTime=$minutes" }
        override fun setMaxChangeCount(count: Int) { calls += "maxChangeCount=$count" }
        override fun enableUnsharpSearch() { calls += "unsharpSearch" }
        override fun setTransferSpeed(speed: TransferSpeed) { calls += "transferSpeed=$speed" }
    }
}
