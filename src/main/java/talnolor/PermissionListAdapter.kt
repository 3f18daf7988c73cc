/*
 * Shows a RecyclerView list of permission entries built from groups of permission names. The init
 * block maps each group to at most one PermissionItemViewModel, chosen by the first permission in
 * the group that yields an entry on the running API level. It stores the group and its current
 * state on that item, drops later items with a title already used, and flags the last item.
 * onCreateViewHolder creates a full-width ShowPermissionButton for each row. onBindViewHolder
 * fills that button, makes it observe the item's state through lifecycleOwner, and attaches a
 * click listener.
 */
package talnolor

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.ui.view.ShowPermissionButton
import de.talnolor.utils.PermissionUtils

/**
 * Adapter for a list of permission entries.
 */
class PermissionListAdapter(
    permissionGroup: List<Array<String>>,
    val context: Context,
    val lifecycleOwner: LifecycleOwnerHolder
) : RecyclerView.Adapter<PermissionListAdapter.PermissionViewHolder>() {

    /**
     * Holds the button that shows the details of one permission entry.
     */
    class PermissionViewHolder(buttonView: ShowPermissionButton) :
        RecyclerView.ViewHolder(buttonView) {
        val permissionButton: ShowPermissionButton = buttonView
        /**
         * The item and observer currently attached to this holder are remembered, so the next bind
         * can detach the observer from the old item's state.
         */
        var observedItem: PermissionItemViewModel? = null
        var stateObserver: PermissionStateObserver? = null
    }


    @JvmField
    var viewModel: PermissionsViewModel? = null

    /**
     * Assigned once in init after titles are de-duplicated, with one row per entry in the order
     * the groups were given.
     */
    val items: ArrayList<PermissionItemViewModel>

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: PermissionViewHolder,
        position: Int
    ) {
        val item = items[position]
        val button = holder.permissionButton
        button.setIcon(item.icon)
        button.setTitle(item.title)
        button.setDescription(item.description)
        // The observer of the previously bound item is removed before a new one is added, so a
        // recycled button is observed by one item only.
        holder.stateObserver?.let { holder.observedItem?.state?.removeObserver(it) }
        // A fresh observer ties this button to this item, and the holder keeps it so that a rebind
        // can remove it.
        val observer = PermissionStateObserver(button, item)
        holder.observedItem = item
        holder.stateObserver = observer
        item.state.observe(lifecycleOwner, observer)
        // Only the last entry hides its divider, following the isLast flag set in init.
        button.setDividerVisible(!item.isLast)
        // A new listener is set on every bind and replaces the one from the row's previous item.
        holder.itemView.setOnClickListener(PermissionClickListener(this, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PermissionViewHolder {
        // The view uses the parent's context, while the adapter's own context serves only the
        // string and drawable lookups in init.
        val context = parent.context

        val button = ShowPermissionButton(context)
        // Full width and wrap-content height, so each row spans the list.
        button.setLayoutParams(
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        )
        return PermissionViewHolder(button)
    }

    init {
        val items = ArrayList<PermissionItemViewModel>()
        for (permissions in permissionGroup) {
            // Stays null when no permission in the group yields an entry, and the group then adds
            // no row.
            var item: PermissionItemViewModel? = null
            for (permission in permissions) {
                when (permission) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        // From Q on, the location entry takes the always and never strings, and
                        // below Q the on and off strings; the foreground string is the same on
                        // both.
                        val isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_permissions_name_location),
                                context.getDrawable(R.drawable.haf_ic_location),
                                context.getString(R.string.haf_settings_permissions_location_descr),
                                if (isQ) R.string.haf_settings_permissions_always else R.string.haf_settings_permissions_on,
                                R.string.haf_settings_permissions_foreground,
                                if (isQ) R.string.haf_settings_permissions_never else R.string.haf_settings_permissions_off
                        )
                        // break ends the scan of this group, so later permissions in it are
                        // ignored once one has matched.
                        break
                    }
                    Manifest.permission.ACTIVITY_RECOGNITION -> {
                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_permissions_name_physical_activity),
                                context.getDrawable(
                                        R.drawable.haf_ic_activity
                                ),
                                context.getString(R.string.haf_settings_permissions_physical_activity_descr),
                                "permission-physical-activity"
                        )
                        break
                    }
                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        // From Tiramisu (API 33) read storage adds no entry, and continue moves on
                        // to the group's next permission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            continue
                        }

                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_permissions_name_storage),
                                context.getDrawable(R.drawable.haf_ic_storage),
                                context.getString(R.string.haf_settings_permissions_storage_descr),
                                "permission-storage"
                        )
                        break
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        // From R (API 30) write storage is skipped; below R it yields the same
                        // storage entry as read storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            continue
                        }

                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_permissions_name_storage),
                                context.getDrawable(R.drawable.haf_ic_storage),
                                context.getString(R.string.haf_settings_permissions_storage_descr),
                                "permission-storage"
                        )
                        break
                    }
                    Manifest.permission.READ_CONTACTS -> {
                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_permissions_name_contacts),
                                context.getDrawable(R.drawable.haf_ic_contacts),
                                context.getString(R.string.haf_settings_permissions_contacts_descr),
                                "permission-contacts"
                        )
                        break
                    }
                    Manifest.permission.READ_PHONE_STATE -> {
                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_permissions_name_phone_state),
                                context.getDrawable(
                                        R.drawable.haf_ic_phone
                                ),
                                context.getString(R.string.haf_settings_permissions_phone_state_descr),
                                "permission-phonestate"
                        )
                        break
                    }
                    Manifest.permission.CAMERA -> {
                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_permissions_name_camera),
                                context.getDrawable(
                                        R.drawable.haf_ic_camera
                                ),
                                context.getString(R.string.haf_settings_permissions_camera_descr),
                                "permission-camera"
                        )
                        break
                    }
                    Manifest.permission.POST_NOTIFICATIONS -> {
                        // Notifications yield an entry only from Tiramisu on and are skipped on
                        // older versions.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            continue
                        }
                        item = PermissionItemViewModel(
                                context.getString(R.string.haf_settings_push),
                                context.getDrawable(
                                        R.drawable.haf_ic_settings_push
                                ),
                                context.getString(R.string.haf_settings_push_description),
                                "permission-push"
                        )
                        break
                    }
                }
            }
            // The whole group, not just the matching permission, is stored on the item and used to
            // read its initial state.
            if (item != null) {
                item.permissions = permissions
                item.state.value = PermissionUtils.getPermissionsState(
                        context,
                        *permissions
                )
                items.add(item)
            }
        }

        // Keep only the first item for each title
        val permissions: MutableSet<String?> = HashSet()
        val distinctItems = ArrayList<PermissionItemViewModel>()
        for (i in items) {
            // add returns false for a title already seen. For example, on API 29 the groups
            // [READ_EXTERNAL_STORAGE] and [WRITE_EXTERNAL_STORAGE] both give a storage entry, and
            // only the first is kept.
            if (permissions.add(i.title)) {
                distinctItems.add(i)
            }
        }

        // The last item shows no divider
        distinctItems.lastOrNull()?.isLast = true
        // When no group matches, the list is empty, no item is flagged and getItemCount returns 0.
        this.items = distinctItems
    }
}
