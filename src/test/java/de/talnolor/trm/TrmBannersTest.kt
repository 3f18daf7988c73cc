package de.talnolor.trm

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.QrCodeScanner
import de.talnolor.app.MainConfig
import de.talnolor.common.R
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.sdk.QrScannerStandIn
import de.talnolor.stubs.sdk.TrmServiceStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.StationTableFragment
import talnolor.TrmBannerManager

/**
 * Banners (S5): the departure board, opened from the start by a scanned stop code, shows the
 * banner service's top and bottom banners in the app's banner containers and asks for its pop-up;
 * shown again, the same kind of screen does not load them again; the next screen without banners shows none.
 */
@RunWith(RobolectricTestRunner::class)
class TrmBannersTest {
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        stub.stop()
        QrScannerStandIn.code = null
    }

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun bannerText(app: TalnolorApp, container: Int, placeholder: Int): String? {
        val box = app.findViewById<View>(container)
        if (box.visibility != View.VISIBLE) return null
        val slot = box.findViewById<ViewGroup>(placeholder)
        return (slot.getChildAt(0) as? TextView)?.text?.toString()
    }

    @Test
    fun theBoardShowsTheBannersOfItsScreen() {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        TrmBannerManager.currentType = null
        TrmServiceStandIn.banners.clear()
        TrmServiceStandIn.popups.clear()

        val app = Robolectric.buildActivity(TalnolorApp::class.java, Intent(TalnolorApp.ACTION_DEPARTURE_QR)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = shadowOf(app).nextStartedActivityForResult
        assertEquals(QrCodeScanner.ACTION_OPEN_SCANNER, scan.intent.action)
        QrScannerStandIn.code = "STOP-QR-100001"
        val scanner = shadowOf(Robolectric.buildActivity(QrScannerStandIn::class.java, Intent(scan.intent)).create().get())
        shadowOf(app).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)

        val board = (0 until 250).firstNotNullOfOrNull {
            idle()
            app.screenNavigation.getCurrentScreen() as? StationTableFragment
        } ?: fail("the board of the scanned stop did not show")
        idle()
        assertEquals("Banner DEPARTURE_REQUEST_TOP", bannerText(app, R.id.trm_main_container_top, R.id.trm_main_banner_placeholder_top))
        assertEquals("Banner DEPARTURE_REQUEST_BOTTOM", bannerText(app, R.id.trm_main_container_bottom, R.id.trm_main_banner_placeholder_bottom))
        assertEquals(listOf(TrmBannerPosition.DEPARTURE_REQUEST_POP), TrmServiceStandIn.popups.toList())

        // The same kind of screen, shown again, keeps its banners and asks for no new ones.
        (board as StationTableFragment).onResume()
        idle()
        assertEquals(2, TrmServiceStandIn.banners.size)
        assertEquals(1, TrmServiceStandIn.popups.size)

        // back on Home, a screen without banners, none of the board's stay
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(null, bannerText(app, R.id.trm_main_container_top, R.id.trm_main_banner_placeholder_top))
        assertEquals(null, bannerText(app, R.id.trm_main_container_bottom, R.id.trm_main_banner_placeholder_bottom))
    }
}
