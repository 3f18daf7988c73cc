package talnolor

import org.robolectric.RuntimeEnvironment
import de.talnolor.app.MainConfig
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import de.talnolor.android.R
import de.talnolor.app.AppPreferences
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.app.menu.navigationactions.KidsOnboarding
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.history.History
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.data.history.SmartLocation
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import de.talnolor.main.TalnolorApp
import de.talnolor.ui.TalnolorImageCropperActivity
import de.talnolor.ui.view.CustomListView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Assume.assumeTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 52 and 53 of the kids app: the onboarding from the app's start, and the avatar's picture
 * from the avatars, the gallery or the camera, cropped in the cropper (the camera and gallery are
 * the tests' activity results).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KidsAppTest {

    /**
     * AndroidX keeps its view model factory and the file provider its folders in static fields;
     * each test here has its own application and folders.
     */
    @Before
    fun forgetStaticsOfEarlierTests() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun restore() {
        setSystemDefaultClock()
        RequestParamsHolder.update(ConnectionRequestParams())
        (History.getQuickAccessLocationHistory() as PersistedHistoryRepository).clear()
    }

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
        }
        fail("timed out waiting for $what")
    }

    private fun start(tag: String): TalnolorApp = Robolectric.buildActivity(
        TalnolorApp::class.java,
        Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, tag)
    ).setup().get().also { idle() }

    /** A red picture in the camera's folder. */
    private fun picture(activity: Activity): File {
        val file = File(File(activity.cacheDir, "photos").apply { mkdirs() }, "picture.png")
        val bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Whether the JVM lets Robolectric reach into file descriptors (surefire's argLine
     * `--add-opens java.base/java.io=ALL-UNNAMED`), which reading and writing through a content
     * provider's files takes.
     */
    private fun fileDescriptorsOpen() = java.io.FileDescriptor::class.java.module.isOpen("java.io", KidsAppTest::class.java.module)

    @Test
    fun onboardingFromTheStartEndsInTheMainStack() {
        val app = start("kidsapp_onboarding")
        assertTrue(NavigationActionProvider.actions.contains(KidsOnboarding))
        assertSame(KidsOnboarding, app.screenNavigation.currentStack)
        val screen = app.screenNavigation.getCurrentScreen() as HostFragment
        assertEquals("Trip planner", app.title)

        screen.requireView().findViewById<View>(R.id.kidsapp_onboarding_start).performClick()
        idle()
        assertEquals("1", AppPreferences.getInstance().appSettingsStore.get("kidsAppOnboarding"))
        assertSame(TalnolorBaseActivity.getMainStackAction(), app.screenNavigation.currentStack)
    }

    /** At 06:00 near Rathaus a tap on the place "Universität" of the dial lists the stand-in's trips there (with the server's verdict on the app version); a tap on one shows it. */
    @Test
    fun theDialSearchesTheTripsToAPlaceFromTheCurrentPosition() {
        val stub = HciStubServer.start()
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
            MainConfig.instance.reload()
            val now = LocalDateTime(2026, 12, 14, 6, 0).toInstant(TimeZone.currentSystemDefault())
            defaultClock = object : Clock {
                override fun now(): Instant = now
            }
            History.getQuickAccessLocationHistory().add(SmartLocation(Location2("Universität", LocationType.STATION, LocationRef(49_011_700, 8_416_800), extId = "100005")))
            val app = start("kidsapp_connection")
            val dial = app.screenNavigation.getCurrentScreen() as DialRequestScreen
            shadowOf(app.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            stub.versionInfo = VersionInfo(VersionInfoType.Unknown, "This version is no longer supported.")
            val places = ArrayList<View>().also { dial.requireView().findViewsWithText(it, "Universität", View.FIND_VIEWS_WITH_TEXT) }
            places.single().performClick()
            idle()
            val manager = app.getSystemService(LocationManager::class.java)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 49.0077; longitude = 8.398; accuracy = 10f; time = System.currentTimeMillis() })
            waitUntil("the kids overview") { app.screenNavigation.getCurrentScreen() is KidsAppOverviewScreen }
            val overview = app.screenNavigation.getCurrentScreen() as KidsAppOverviewScreen
            val list = overview.requireView().findViewById<RecyclerView>(R.id.list_connection)
            waitUntil("the trips") { list.adapter?.itemCount == 2 }
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).text.toString()
            assertEquals(listOf("From Rathaus 6:04 AM 6:12 AM", "From Rathaus 6:24 AM 6:32 AM"), (0..1).map { "${text(it, R.id.text_departure)} ${text(it, R.id.stoptime_departure)} ${text(it, R.id.stoptime_arrival)}" })
            assertEquals("Universität", overview.requireView().findViewById<TextView>(R.id.text_target).text.toString())
            // The server denied this version: the kids screens' version check shows its message.
            val versionDialog = ShadowDialog.getLatestDialog()
            assertTrue(versionDialog.isShowing && ArrayList<View>().also { versionDialog.window!!.decorView.findViewsWithText(it, "no longer supported", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
            // A tap on a trip shows its details.
            list.getChildAt(1).performClick()
            idle()
            val rows = (app.screenNavigation.getCurrentScreen() as ConnectionDetailsFragment).requireView().findViewById<CustomListView>(R.id.list_connection)
            assertEquals("Tram 1 towards\u00A0Universität", rows.getChildAt(0).findViewById<TextView>(R.id.text_product).text.toString())
        } finally {
            stub.stop()
        }
    }

    @Test
    fun connectionOptionsTagShowsTheSearchOptions() {
        val screen = start("kidsapp_conn_options").screenNavigation.getCurrentScreen() as PreprocessorOptionsScreen
        val direct = ArrayList<View>().also { screen.requireView().findViewsWithText(it, "Direct connections only", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, direct.size)
    }

    @Test
    fun cropperReturnsTheCroppedPicture() {
        // The cropper library asks the GPU (EGL) for its largest texture, which Robolectric has
        // not: the size is given here, as a device would answer.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
        val app = start("kidsapp_onboarding")
        val source = Uri.fromFile(picture(app))
        val controller = Robolectric.buildActivity(
            TalnolorImageCropperActivity::class.java,
            TalnolorImageCropperActivity.ImageCropContract().createIntent(app, source)
        ).setup()
        val cropper = controller.get()
        val view = cropper.findViewById<CropImageView>(R.id.cropImageView)
        waitUntil("the picture in the cropper") { view.wholeImageRect != null }
        assertEquals(source, view.imageUri)
        assertEquals(CropImageView.CropShape.OVAL, view.cropShape)
        shadowOf(cropper).clickMenuItem(R.id.rotate_right)
        assertEquals(90, view.rotatedDegrees)
        shadowOf(cropper).clickMenuItem(R.id.flip_horizontal)
        assertTrue(view.isFlippedHorizontally)
        shadowOf(cropper).clickMenuItem(R.id.flip_vertical)
        assertTrue(view.isFlippedVertically)

        // The cropped picture is written through the cropper library's file provider.
        assumeTrue(fileDescriptorsOpen())
        shadowOf(cropper).clickMenuItem(R.id.crop)
        waitUntil("the cropper to finish") { cropper.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        val cropped = TalnolorImageCropperActivity.ImageCropContract().parseResult(Activity.RESULT_OK, shadowOf(cropper).resultIntent)
        assertNotNull(cropped)
        val bitmap = app.contentResolver.openInputStream(cropped!!)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals("cropped square", bitmap.width, bitmap.height)
        assertTrue(Color.red(bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)) > 200)
    }

    @Test
    fun avatarFromGalleryCameraOrTheAvatars() {
        val app = start("kidsapp_onboarding")
        val screen = AvatarEditFragment()
        app.screenNavigation.showViewTransition(screen, 7)
        idle()
        assertFalse(screen.viewModel.hasChanges.value!!)

        // Gallery: the picked picture goes through the cropper into the avatar.
        screen.permissionHandler.imageCropper.chooseGalleryPhotoAndCrop()
        idle()
        val gallery = shadowOf(app).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val file = picture(app)
        val source = FileProvider.getUriForFile(app, "de.talnolor.android.transit.fileprovider", file)
        shadowOf(app).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(source))
        idle()
        val crop = shadowOf(app).nextStartedActivityForResult
        assertEquals(TalnolorImageCropperActivity::class.java.name, crop.intent.component?.className)
        assertEquals(source, crop.intent.data)
        shadowOf(app).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        assertTrue(screen.viewModel.hasChanges.value!!)
        val photo = screen.viewModel.avatarDrawable.value as BitmapDrawable
        assertEquals(200, photo.bitmap.width)
        screen.viewModel.saveAvatar()
        assertFalse(screen.viewModel.hasChanges.value!!)
        assertTrue(File(app.filesDir, "kidsapp_avatar.png").exists())

        // Camera: asks for the permission first, then the photo goes to the provider's file.
        screen.permissionHandler.imageCropper.checkCameraPermissionTakePhotoAndCrop()
        idle()
        val permission = shadowOf(app).nextStartedActivityForResult
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", permission.intent.action)
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA)
        screen.permissionHandler.imageCropper.checkCameraPermissionTakePhotoAndCrop()
        idle()
        val camera = shadowOf(app).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("de.talnolor.android.transit.fileprovider", output.authority)
        shadowOf(app).receiveResult(camera.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(output, shadowOf(app).nextStartedActivityForResult.intent.data)

        // The avatars: the bottom sheet's first entry opens the list; the one picked comes back.
        screen.permissionHandler.changeAvatarImageClicked(screen.requireView())
        idle()
        val sheet = app.supportFragmentManager.findFragmentByTag("kidsapp_avatar_source") as BottomSheetDialogFragment
        val menu = sheet.requireDialog().findViewById<NavigationView>(R.id.navigation_view).menu
        assertEquals(3, menu.size())
        menu.performIdentifierAction(R.id.kidsapp_action_choose_avatar, 0)
        idle()
        val pick = app.screenNavigation.getCurrentScreen() as PickAvatarDialogFragment
        val list = pick.requireView().findViewById<RecyclerView>(R.id.kidsapp_avatar_list)
        waitUntil("the avatars laid out") { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        pick.requireView().findViewById<View>(R.id.kidsapp_avatar_pick_button).performClick()
        waitUntil("back on the avatar screen") { app.screenNavigation.getCurrentScreen() === screen && screen.isResumed }
        assertTrue(screen.viewModel.hasChanges.value!!)
        screen.viewModel.saveAvatar()
        assertEquals("haf_kidsapp_avatar_3", screen.viewModel.preferences.get(AvatarViewModel.KEY_AVATAR_NAME))
        assertFalse(File(app.filesDir, "kidsapp_avatar.png").exists())
    }

    @Test
    fun aPlaceOfTheKidsFavoritesTakesAPictureFromTheGallery() {
        val app = start("kidsapp_favorites")
        val places = app.screenNavigation.getCurrentScreen() as TakeMeThereSettingsFragment
        places.requireView().findViewById<View>(R.id.button_takemethere_add).performClick()
        idle()
        val editor = app.screenNavigation.getCurrentScreen() as FavoriteLocationEditFragment
        editor.requireView().findViewById<View>(R.id.kidsapp_avatar_edit_icon).performClick()
        idle()
        val gallery = shadowOf(app).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        shadowOf(app).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture(app))))
        idle()
        val image = editor.requireView().findViewById<ImageView>(R.id.kidsapp_avatar_icon).drawable as BitmapDrawable
        assertEquals(Color.RED, image.bitmap.getPixel(10, 10))
    }

    /** Typed initials go back to the screen that asked; blank ones give no initials. */
    @Test
    fun initialsAreKeptUnlessBlank() {
        val app = start("kidsapp_favorites")
        for ((typed, kept) in listOf("ab" to "ab", "" to null)) {
            val screen = InitialsEditFragment().apply {
                arguments = Bundle().apply { putString("TakeMeThereInitialsEditScreen.initials", "XY"); putString("TakeMeThereInitialsEditScreen.requestKey", "initials") }
            }
            var result: Bundle? = null
            app.supportFragmentManager.setFragmentResultListener("initials", app) { _, bundle -> result = bundle }
            app.screenNavigation.showViewTransition(screen, 7)
            idle()
            val icon = (screen.requireView().findViewById<ImageView>(R.id.image_takemethere_icon).drawable as BitmapDrawable).bitmap
            assertEquals("the initials' circle", Color.rgb(0x1E, 0x88, 0xE5), icon.getPixel(5, icon.height / 2))
            screen.requireView().findViewById<EditText>(R.id.text_takemethere_name).setText(typed)
            app.screenNavigation.navigateBack()
            idle()
            assertEquals(kept, result!!.getString("TakeMeThereInitialsEditScreen.initials"))
        }
    }
}
