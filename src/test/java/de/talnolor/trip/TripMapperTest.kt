/*
 * Checks how TrfResult.toTripResult and ConnectionSection.toPageModel turn a raw tariff answer
 * into the tariff model the app shows. Each test maps one shared fixture result with a different
 * mix of overview references, request reference and common data. It then asserts on the groups,
 * offers, links, categories and decoded model that come out. The fixture reads icons, remarks and
 * locations from the common data by index, so every index in the result must stay inside the
 * common data's one-entry lists.
 */
package de.talnolor.trip

import de.talnolor.model.TariffType
import de.talnolor.model.TariffModel
import de.talnolor.model.TariffNode
import haf.ConnectionSection
import haf.ExtContentLink
import haf.Fare
import haf.FareFilter
import haf.FareGroup
import haf.FareSection
import haf.FareSet
import haf.FareTicket
import haf.LocationItem
import haf.Message
import haf.OvwTrfRef
import haf.TrfResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talnolor.CommonData
import talnolor.CommonInfo
import talnolor.ConstraintType
import talnolor.HciStopName
import talnolor.LinkType
import talnolor.Price
import talnolor.RequestType2
import talnolor.toPageModel
import talnolor.toTripResult

/**
 * The tariff of a trip or location as the app shows it: which fare sets, fares and tickets the
 * overview references cover, the fare without tickets offered on its own, the links, the common
 * icons and remarks, and the encoded tariff data.
 */
@RunWith(RobolectricTestRunner::class)
class TripMapperTest {
    /**
     * Each list holds exactly one entry, so index 0 is the only valid index. The fixture's
     * iconIndex 0, Message(0) and locationIndex 0 all point here, and the tests expect
     * "ic_fare_day", "Valid all day" and "Central Station" to come back through them.
     */
    private val common = CommonData(
        stopNames = listOf(HciStopName("ic_fare_day")),
        commonInfos = listOf(CommonInfo(key = "R1", text = "Valid all day")),
        locations = listOf(LocationItem(name = "Central Station")),
    )

    /**
     * The link's locationIndex 0 resolves to "Central Station" only when common data is passed.
     * The type defaults to URL_EXT, and the trip link overrides it with WEBVIEW_TARIFF, which is
     * expected to map to TariffType.TARIFF_WEBVIEW.
     */
    private fun link(target: String, type: LinkType = LinkType.URL_EXT) =
        ConnectionSection(start = ExtContentLink(type, target), text = "Buy", locationIndex = 0)

    /**
     * Fare set 0 is "Single", with one fare of two tickets. Fare set 1 is "Day", with an icon, a
     * remark and two fares; its second fare has no tickets but has a price, a link and a traveller
     * filter. The fare group lists the sets as 1 then 0, which is why the category's tariff groups
     * come out as Day then Single.
     */
    private val result = TrfResult(
        stops = listOf(
            FareSet(
                name = "Single", fares = listOf(
                    Fare(name = "Adult", tickets = listOf(FareTicket("Paper"), FareTicket("Mobile"))),
                ),
            ),
            FareSet(
                name = "Day", iconIndex = 0, messages = listOf(Message(0)), fares = listOf(
                    Fare(name = "Adult", tickets = listOf(FareTicket("Paper"), FareTicket("Mobile"))),
                    Fare(
                        name = "Group", price = Price("EUR", 1250, "12.50"), extCont = link("https://shop/group"),
                        filter = FareFilter(travellers = listOf("GROUP")),
                    ),
                ),
            ),
        ),
        fareGroups = listOf(FareGroup("Tickets", listOf(FareSection(name = "All", fareSetIndices = listOf(1, 0))))),
        tripLink = link("app://trip", LinkType.WEBVIEW_TARIFF),
        encodedData = "eyJyb290Ijp7fX0=",
        requestType = RequestType2.RELOAD,
    )

    @Test
    fun overviewReferencesCoverWholeFareSetsOrSingleTickets() {
        // The FS reference covers fare set 0 as a whole. The T reference picks only ticket 1 of
        // fare set 1, so that set's first ticket stays non-default.
        val refs = listOf(OvwTrfRef(ConstraintType.FS, fareSetIndex = 0), OvwTrfRef(ConstraintType.T, fareSetIndex = 1, ticketIndex = 1))
        val tariff = result.toTripResult(refs, "req", common)

        // Groups follow the result's fare-set order, so groups[0] is Single and groups[1] is Day.
        assertEquals(listOf(true, true), tariff.groups[0].items[0].offers.map { it.isDefault })
        assertEquals(listOf(false, true), tariff.groups[1].items[0].offers.map { it.isDefault })
        // With only FS and T references, show-all-links stays off. A lone TIBG reference is
        // expected to turn it on, even with a null request reference.
        assertFalse(tariff.isShowAllLinks)
        assertTrue(result.toTripResult(listOf(OvwTrfRef(ConstraintType.TIBG)), null, common).isShowAllLinks)
    }

    @Test
    fun fareWithoutTicketsIsOfferedOnItsOwnWithItsLinkAndFilter() {
        // The call passes no overview references and no request reference. groups[1] is the Day
        // set, and items[1] is its Group fare.
        val group = result.toTripResult(null, null, common).groups[1]
        // A fare without tickets yields one offer built from the fare itself; single() fails on
        // none or on more than one.
        val offer = group.items[1].offers.single()

        assertEquals("Group", offer.name)
        assertEquals("Buy", offer.label)
        assertEquals(1250, offer.price?.amount)
        assertEquals("https://shop/group", offer.link?.product?.content)
        assertEquals("Central Station", offer.link?.locationName)
        // The filter's travellers land under the TRAVELLER key. COMFORT is expected as an empty
        // list rather than absent, even though the filter sets no comfort values.
        assertEquals(listOf("GROUP"), offer.extras["TRAVELLER"])
        assertEquals(emptyList<String>(), offer.extras["COMFORT"])
        // Message(0) and iconIndex 0 are resolved through the common data's commonInfos and
        // stopNames.
        assertEquals(listOf("Valid all day"), group.messages.map { it.text })
        assertEquals("ic_fare_day", group.description)
    }

    @Test
    fun categoriesLinksAndDataComeFromTheResult() {
        val tariff = result.toTripResult(null, "req", common)

        // There is one category with one section, and its tariff groups follow fareSetIndices 1,
        // 0.
        assertEquals(listOf("Day", "Single"), tariff.categories.single().sections.single().tariffGroups?.map { it.name })
        assertEquals(TariffType.TARIFF_WEBVIEW, tariff.mainLink?.product?.type)
        // The encoded data is expected to decode to a model equal to TariffModel(TariffNode()).
        assertEquals(TariffModel(TariffNode()), tariff.model)
        assertEquals("req", tariff.reference)
        // The fixture's RequestType2.RELOAD sets isReload.
        assertTrue(tariff.isReload)
        // without common data: no categories, no remarks, no link locations
        val bare = result.toTripResult(null, null, null)
        // Categories and remarks are built only when common data is given.
        assertTrue(bare.categories.isEmpty())
        assertTrue(bare.groups[1].messages.isEmpty())
        // The main link still maps without common data, but it has no location name to resolve.
        assertNull(bare.mainLink?.locationName)
    }

    @Test
    fun encodedDataThatCannotBeDecodedGivesNoModel() {
        // Text that is not valid Base64 is expected to give a null model rather than throw.
        assertNull(TrfResult(encodedData = "not base64!").toTripResult(null, null, null).model)
    }

    @Test
    fun externalContentWithoutMainLinkGivesNoPage() {
        // A section with no start link gives no page at all.
        assertNull(ConnectionSection(productGroup = "Shop").toPageModel(common))
        // A start link with a null type maps to UNDEFINED. Each extra section becomes alternative
        // content of its own mapped type, and the common data may be null here.
        val page = ConnectionSection(start = ExtContentLink(null, "x"), sections = listOf(ExtContentLink(LinkType.HTML, "<p/>")))
            .toPageModel(null)
        assertEquals(TariffType.UNDEFINED, page?.product?.type)
        assertEquals(listOf(TariffType.HTML), page?.alternativeContent?.map { it.type })
    }
}
