/*
 * Before each test, sets an HCI_URL, reloads MainConfig and clears the persisted location history;
 * places are then added through History before TalnolorApp is launched on the "favorites" stack.
 * rows measures and lays out the screen's one RecyclerView at a fixed 480×800, so its row views
 * exist, and the tests act on those rows: clicking the star, sending a made-up swipe, clicking the
 * snackbar's Undo, and reading the order back after each idle of the main looper. Every started
 * controller is kept so that @After can destroy it.
 */
package de.talnolor.history

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.history.History
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.main.TalnolorApp
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.ui.history.view.LocationHistoryItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Favorites: the favorites screen (tag "favorites") lists the places picked before, marks
 * one as a favorite with its star (it moves to the top), deletes one by a swipe with an undo
 * snackbar, and shows its hint when nothing is left.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    /**
     * Every controller from startFavorites, kept for teardown.
     */
    private val started = mutableListOf<ActivityController<TalnolorApp>>()

    /** Activities left running keep observers of the app's shared data that other tests' screens rely on. */
    @After
    fun destroyActivities() = started.forEach { it.pause().stop().destroy() }

    /**
     * A station with an extId; History.getSmartLocation(market) later finds its stored entry by
     * this object.
     */
    private val market = Location2("Market Square", LocationType.STATION, LocationRef(52_520_000, 13_405_000), extId = "100")
    private val street = Location2("Lindenstrasse 5", LocationType.ADDRESS, LocationRef(52_500_000, 13_400_000))

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("HCI_URL", "http://127.0.0.1:9/hci").commit()
        // reload makes MainConfig read the URL just committed.
        MainConfig.instance.reload()
        (History.getLocationHistory() as PersistedHistoryRepository).clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startFavorites(): TalnolorApp {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "favorites")
        ).setup().also { started += it }.get()
        // Runs pending main-thread work so the list is filled before rows reads it.
        idle()
        return app
    }

    private fun rows(app: TalnolorApp): List<LocationHistoryItemView> {
        // single() fails unless the screen holds exactly one RecyclerView.
        val list = app.screenNavigation.getCurrentScreen()!!.requireView().let { find<RecyclerView>(it).single() }
        // A RecyclerView creates its child views only during layout, so measuring and laying it
        // out is what produces the rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        // Children that are not location rows are skipped.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it) as? LocationHistoryItemView }
    }

    private fun title(row: LocationHistoryItemView) = row.findViewById<TextView>(R.id.text_history_item_name).text.toString()

    /**
     * Pre-order: the view itself, then its subtrees in child order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private inline fun <reified T : View> find(view: View): List<T> = all(view).filterIsInstance<T>()

    /**
     * A drag to the right from x=20 through 120 to 400 over 150 ms, with y moving 2 px only, so
     * the gesture is horizontal; idle then runs what the swipe set off.
     */
    private fun swipe(row: View) {
        val t = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 10f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120f, 12f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 400f, 12f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 400f, 12f, 0))
        idle()
    }

    @Test
    fun placesAreMarkedAsFavoritesAndSwipedAwayWithUndo() {
        History.add(market)
        // A short pause gives the two entries different times, so the later one, street, is listed
        // first.
        Thread.sleep(2)
        History.add(street)
        val app = startFavorites()
        // Newest first before any favorite is set.
        assertEquals(listOf("Lindenstrasse 5", "Market Square"), rows(app).map(::title))

        // the star of the older place makes it a favorite: it moves to the top
        rows(app)[1].favoriteView.favoriteButton.performClick()
        idle()
        assertEquals(listOf("Market Square", "Lindenstrasse 5"), rows(app).map(::title))
        // The star shows its state through isSelected.
        assertTrue(rows(app)[0].favoriteView.favoriteButton.isSelected)
        // The stored entry must be a favorite too, not only the row's star.
        assertTrue(History.getLocationHistory().getItem(History.getSmartLocation(market))!!.isFavorite)

        // a swipe deletes the row; the snackbar's undo puts it back
        swipe(rows(app)[1])
        assertEquals(listOf("Market Square"), rows(app).map(::title))
        val decor = app.window.decorView
        // The snackbar is not inside the screen's view, so the whole window's decor view is
        // searched.
        assertTrue(find<TextView>(decor).any { it.text == "Entry deleted" })
        // Compared without case, since the button's shown text may differ in case from "Undo".
        find<TextView>(decor).first { it.text.toString().equals("Undo", ignoreCase = true) }.performClick()
        idle()
        // After Undo the deleted entry is back below the favorite.
        assertEquals(listOf("Market Square", "Lindenstrasse 5"), rows(app).map(::title))
    }

    @Test
    fun anEmptyHistoryShowsItsHint() {
        val app = startFavorites()
        // Even after layout the list has no rows.
        assertTrue(rows(app).isEmpty())
        val texts = find<TextView>(app.screenNavigation.getCurrentScreen()!!.requireView()).map { it.text.toString() }
        // The hint is searched among all texts of the screen's view.
        assertTrue(texts.contains("You have no favourites yet."))
    }
}
