/*
 * Drives the emergency-contacts screen under Robolectric. Each UI test starts TalnolorApp on the
 * "emergency_contacts" stack with ContactsStandIn registered as the contacts authority. It then
 * acts on the screen's views and checks the list, dialogs, toasts and the intents the app starts.
 * The pick helper clicks add and answers the picker's result with a phone row's URI, so the PHONES
 * row chosen decides the outcome: a named number, an entry without a number, or one with a photo
 * URI. Loading and storing happen asynchronously, so checks go through waitUntil. The photo test
 * uses BitmapStore and EmergencyContactProviderManager directly, without starting the activity.
 */
package talnolor

import de.talnolor.app.MainConfig
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.app.menu.navigationactions.EmergencyContacts
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.emergencycontact.storage.room.EmergencyContact
import de.talnolor.main.TalnolorApp
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Emergency contacts: started from the app's start by its stack tag; contacts are picked in
 * the contacts provider (a stand-in provider here), called or messaged through the phone's apps
 * (the intents sent are checked) and deleted; at most 5 of them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmergencyContactsTest {

    /** Stand-in for the phone's contacts provider: phone entries by their row id. */
    class ContactsStandIn : ContentProvider() {
        /**
         * Returning true reports a successful start; the provider keeps no state of its own, and
         * every row comes from PHONES.
         */
        override fun onCreate() = true

        /**
         * Answers any query by the URI's last path segment, so a Phone.CONTENT_URI with "1"
         * appended gives the PHONES row "1". Selection, arguments and sort order are ignored.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // The cursor's columns are exactly the projection the caller asked for.
            val cursor = MatrixCursor(projection)
            // An unknown row id adds no row, so the caller gets an empty cursor. For a known id,
            // each projected column is looked up in the row map, and a column the map lacks reads
            // as null.
            PHONES[uri.lastPathSegment]?.let { row -> cursor.addRow(projection!!.map { row[it] }.toTypedArray()) }
            return cursor
        }

        /**
         * Type lookups and writes do nothing here: they return null, or report zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Sleeping 20 ms of real time lets work on other threads advance. The main looper then runs
     * the tasks due within the next 20 ms of its own clock.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * Polls up to 250 times, each after one idle step. That is about 5 s of real time and 5 s of
     * looper time (250 × 20 ms) before the test fails with a message naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
        }
        fail("timed out waiting for $what")
    }

    /**
     * AndroidX keeps its first view model factory, with the application of the first test, in a
     * static field; each test here has its own application (and its own database).
     */
    @Before
    fun forgetFactoryOfEarlierTests() {
        // Reflection clears the static field, so the next factory lookup builds a new factory for
        // the current application. getDeclaredField throws NoSuchFieldException if the field is
        // not there.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    private fun start(): Pair<TalnolorApp, EmergencyContactsScreen> {
        // commit() writes synchronously, so the following MainConfig reload reads the new HCI_URL
        // before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
        // Must be registered before the activity starts, so that contact URIs under
        // ContactsContract.AUTHORITY resolve to ContactsStandIn.
        Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        // setup() takes the activity through create, start, resume and visible, with the
        // stack-show intent naming the "emergency_contacts" tag.
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "emergency_contacts")
        ).setup().get()
        idle()
        // The cast throws ClassCastException if the navigation shows any other screen.
        return app to app.screenNavigation.getCurrentScreen() as EmergencyContactsScreen
    }

    private fun list(screen: EmergencyContactsScreen) = screen.requireView().findViewById<RecyclerView>(R.id.emergency_contacts_list)

    /**
     * Returns the picker's intent so that callers can check its action and data. The answer is
     * RESULT_OK with a Phone URI ending in phoneRow, which the app then resolves through
     * ContactsStandIn.
     */
    private fun pick(app: TalnolorApp, screen: EmergencyContactsScreen, phoneRow: String): Intent {
        screen.requireView().findViewById<View>(R.id.emergency_contacts_add).performClick()
        idle()
        // nextStartedActivityForResult consumes the recorded entry, so a later call returns the
        // next started activity or null.
        val picker = shadowOf(app).nextStartedActivityForResult
        assertNotNull("the contacts picker is opened", picker)
        shadowOf(app).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, phoneRow)))
        return picker.intent
    }

    @Test
    fun addCallMessageAndDeleteFromTheStart() {
        val (app, screen) = start()
        assertSame(EmergencyContacts, app.screenNavigation.currentStack)
        assertEquals("Emergency contacts", app.title)
        assertTrue(NavigationActionProvider.actions.contains(EmergencyContacts))
        // The empty text becomes visible only once the stored list has loaded, hence the wait
        // rather than a direct check.
        waitUntil("the empty list") { screen.requireView().findViewById<View>(R.id.emergency_contacts_empty).visibility == View.VISIBLE }

        // Row "1" has both a name and a number, so it is added.
        val picker = pick(app, screen, "1")
        assertEquals(Intent.ACTION_PICK, picker.action)
        assertEquals(Phone.CONTENT_URI, picker.data)
        waitUntil("the picked contact in the list") { list(screen).adapter!!.itemCount == 1 }
        // The adapter's count can change before the RecyclerView lays out its rows, so the view
        // holder is awaited separately.
        waitUntil("the row laid out") { list(screen).findViewHolderForAdapterPosition(0) != null }
        val row = list(screen).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Anna Example", row.findViewById<android.widget.TextView>(R.id.emergency_contact_name).text.toString())
        assertEquals("+49 30 1234567", row.findViewById<android.widget.TextView>(R.id.emergency_contact_number).text.toString())
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.emergency_contacts_empty).visibility)

        // A tap offers call or message; each opens the phone's app with the number.
        row.performClick()
        idle()
        // The tap opens a list dialog. Item 0 starts the dial intent and item 1 (below) starts the
        // message intent, as the asserted actions show.
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        idle()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // Uri.decode undoes the percent-encoding of '+' and the spaces, so the number compares
        // exactly as it was stored.
        assertEquals("tel:+49 30 1234567", Uri.decode(call.data.toString()))

        row.performClick()
        idle()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        idle()
        val message = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, message.action)
        assertEquals("smsto:+49 30 1234567", Uri.decode(message.data.toString()))

        // Deletion goes through storage, so the empty list and the empty text are awaited rather
        // than checked at once.
        row.findViewById<View>(R.id.emergency_contact_delete).performClick()
        waitUntil("the contact deleted") { list(screen).adapter!!.itemCount == 0 }
        waitUntil("the empty text") { screen.requireView().findViewById<View>(R.id.emergency_contacts_empty).visibility == View.VISIBLE }
    }

    @Test
    fun atMostFiveContacts() {
        val (app, screen) = start()
        // The manager is used directly to fill the list up to the limit without five picker round
        // trips.
        val manager = EmergencyContactProviderManager.getManager(app)
        runBlocking {
            for (i in 1..5) {
                // The same row is accepted five times, so the limit counts entries, not distinct
                // numbers.
                assertNotNull(manager.addContact(Uri.withAppendedPath(Phone.CONTENT_URI, "1")))
            }
        }
        waitUntil("five contacts") { list(screen).adapter!!.itemCount == 5 }
        screen.requireView().findViewById<View>(R.id.emergency_contacts_add).performClick()
        idle()
        // At five entries the add button starts no activity at all, and a toast states the limit
        // instead.
        assertNull("no picker at the limit", shadowOf(app).nextStartedActivityForResult)
        assertEquals("You can add up to 5 emergency contacts.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun entryWithoutNumberIsNotAdded() {
        val (app, screen) = start()
        // Row "2" has a null NUMBER, so the contact is refused with a toast and the list stays
        // empty.
        pick(app, screen, "2")
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "This contact has no phone number." }
        assertEquals(0, list(screen).adapter!!.itemCount)
    }

    @Test
    fun photosAreStoredApartAndReadBack() {
        val context = RuntimeEnvironment.getApplication()
        val store = BitmapStore(context)
        // A null drawable maps to id 0, and id 0 reads back as no drawable, so 0 works as "no
        // photo".
        assertEquals(0L, store.fromDrawable(null))
        assertNull(store.toDrawable(0))
        // An 8x8 bitmap filled with red, so any pixel inside it can check a round trip.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val id = store.fromDrawable(BitmapDrawable(context.resources, bitmap))
        assertTrue(id > 0)
        // The same picture gets the same id.
        assertEquals(id, store.fromDrawable(BitmapDrawable(context.resources, bitmap.copy(Bitmap.Config.ARGB_8888, false))))
        val read = store.toDrawable(id) as BitmapDrawable
        assertEquals(Color.RED, read.bitmap.getPixel(3, 3))

        // A contact keeps its photo through the database.
        Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        // Encodes the picture as PNG, which is lossless, so the red pixel survives decoding.
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Opening the PHOTO URI through the content resolver now yields these bytes. Row "3" names
        // PHOTO as its PHOTO_URI.
        shadowOf(context.contentResolver).registerInputStream(Uri.parse(PHOTO), png.inputStream())
        val manager = EmergencyContactProviderManager.getManager(context)
        // runBlocking runs the suspending addContact on the test thread. The returned contact
        // already carries the photo read through PHOTO.
        val added: EmergencyContact? = runBlocking { manager.addContact(Uri.withAppendedPath(Phone.CONTENT_URI, "3")) }
        assertNotNull(added?.storageDrawable)
        val observed = ArrayList<List<EmergencyContact>>()
        // observeForever needs no lifecycle owner. Every list the LiveData emits is collected in
        // order.
        manager.contactList.observeForever { observed.add(it) }
        // An early emission can predate the insert, so the check waits for the last emitted list
        // to hold the one contact.
        waitUntil("the stored contact") { observed.lastOrNull()?.size == 1 }
        // This contact was read back from the database, so a red pixel here shows the photo
        // survived storage.
        val photo = observed.last()[0].storageDrawable as BitmapDrawable
        assertEquals(Color.RED, photo.bitmap.getPixel(3, 3))
    }

    private companion object {
        const val PHOTO = "content://com.android.contacts/display_photo/3"
        /**
         * Keys are the last path segments of picked URIs. Each value maps projection column names
         * to cells, where null stands for a missing number or photo.
         */
        val PHONES = mapOf(
            "1" to mapOf(Phone.DISPLAY_NAME to "Anna Example", Phone.NUMBER to "+49 30 1234567", Phone.PHOTO_URI to null),
            "2" to mapOf(Phone.DISPLAY_NAME to "No Number", Phone.NUMBER to null, Phone.PHOTO_URI to null),
            "3" to mapOf(Phone.DISPLAY_NAME to "Ben Example", Phone.NUMBER to "0301", Phone.PHOTO_URI to PHOTO),
        )
    }
}
