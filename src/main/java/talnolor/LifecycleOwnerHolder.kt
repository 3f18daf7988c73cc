package talnolor

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.AppPreferences
import de.talnolor.app.MainConfig
import de.talnolor.tracking.Webbug
import de.talnolor.utils.PermissionUtils

/**
 * The settings screen: the offline timetable switch (when the config lets the user choose between
 * online and offline data), usage tracking on or off, and the overview of the app's permissions,
 * each of which can be asked for from here.
 */
class LifecycleOwnerHolder : BaseFragment() {

    private val permissionsViewModel: PermissionsViewModel by viewModels()
    private var permissionAdapter: PermissionListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_settings)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_screen_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferences = AppPreferences.getInstance()

        val offline = view.findViewById<SwitchCompat>(R.id.settings_switch_offline)
        val config = MainConfig.instance
        offline.visibility = if (config.requestMode == MainConfig.RequestMode.HYBRID && !config.isOnlineOnly) View.VISIBLE else View.GONE
        offline.isChecked = preferences.isOfflineMode
        offline.setOnCheckedChangeListener { _, checked -> preferences.onOffModeStore.put("rmsonoffmode", if (checked) "1" else "0") }

        val tracking = view.findViewById<SwitchCompat>(R.id.settings_switch_tracking)
        tracking.isChecked = preferences.isTrackingEnabled
        tracking.setOnCheckedChangeListener { _, checked ->
            preferences.appSettingsStore.put("tracking", if (checked) "1" else "0")
            // the trackers stop at once when switched off and are built again when switched on
            if (checked) Webbug.tryEnableTracking(requireContext()) else Webbug.disableTracking()
        }

        val adapter = PermissionListAdapter(permissionGroups(), requireContext(), this)
        adapter.viewModel = permissionsViewModel
        permissionAdapter = adapter
        view.findViewById<RecyclerView>(R.id.settings_permission_list).adapter = adapter
        permissionsViewModel.permissionRequest.observe(viewLifecycleOwner) { permissions ->
            if (permissions != null) {
                permissionsViewModel.permissionRequest.value = null
                permissionsRequest.launch(permissions)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // the user may have changed permissions in the system settings
        updatePermissionStates()
    }

    override fun onPermissionsResult(result: Map<String, Boolean>) {
        updatePermissionStates()
    }

    private fun updatePermissionStates() {
        permissionAdapter?.items?.forEach {
            it.state.value = PermissionUtils.getPermissionsState(requireContext(), *it.permissions)
        }
    }

    /**
     * The permission groups the app uses; location is granted in full only with the background
     * permission where the system has one.
     */
    private fun permissionGroups(): List<Array<String>> = listOf(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        },
        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
        arrayOf(Manifest.permission.CAMERA),
        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
        arrayOf(Manifest.permission.READ_CONTACTS),
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        arrayOf(Manifest.permission.READ_PHONE_STATE),
    )
}
