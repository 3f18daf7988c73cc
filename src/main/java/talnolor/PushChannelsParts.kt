package talnolor

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A stored push channel as the channels tab lists it. */
data class ChannelItem(val name: String, val id: String, val type: String)

/** The channels tab's list: the user's other stored channels, name and kind. */
class ChannelAdapter(private val context: Context, private val items: List<ChannelItem>, private val fragment: PushChannelsFragment) :
    RecyclerView.Adapter<ChannelAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = items[position].name
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = items[position].type
    }

    override fun getItemCount() = items.size
}

/** Asks for the permission to show notifications (Android 13 on); before that the result is empty, which allows them. */
object PermissionPicker {
    fun requestPermissions(context: Context, fragment: BaseFragment, launcher: ActivityResultLauncher<Array<String>>) =
        launcher.launch(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else arrayOf())
}

/** Tells the user that alerts need the notification permission. */
object PermissionDeniedHint {
    fun show(view: View?) {
        view?.let { Snackbar.make(it, R.string.haf_push_notification_permission_denied, Snackbar.LENGTH_LONG).show() }
    }
}

/** Creates the user's own channel [name] on the push server for this device and keeps it as the current one. */
suspend fun PushChannelsFragment.subscribeToChannel(name: String?) {
    val context = requireContext().applicationContext
    val text = try {
        withContext(Dispatchers.IO) {
            val handler = PushRegistrationHandler.instance as DefaultPushRegistrationHandler
            val userId = handler.getUserId(context)
            val service = HciServiceFactory.createSubscriptionService(context)
            val created = handler.createChannel(context, service, userId, name)
            val channel = service.updateChannel(userId, created.copy(address = handler.getRegistrationId(context), active = true))
            PushChannelStorage.saveChannel(context, channel)
            PushChannelStorage.storeChannel(userId, channel)
        }
        context.getString(R.string.haf_push_channel_saved)
    } catch (e: PushException) {
        e.message
    }
    UiUtils.showToast(context, text)
}
