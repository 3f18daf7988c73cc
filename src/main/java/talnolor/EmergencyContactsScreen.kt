/*
 * Lists the stored emergency contacts and lets the user add one from the phone's contacts, dial or
 * message one, or delete one. The rows come from the view model's contacts LiveData, and the view
 * model's contactCount drives the limit check before the picker opens. The picked entry comes back
 * to pickContact. Adding and deleting go through EmergencyContactProviderManager in coroutines on
 * the fragment's lifecycle scope. The adapter reports row taps and deletes back to this screen.
 */
package talnolor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.emergencycontact.storage.room.EmergencyContact
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch

/**
 * The emergency contacts: people picked from the phone's contacts whom the user can call or send
 * a message to with one tap; when the limit is on, at most the configured number of them.
 */
class EmergencyContactsScreen : BaseFragment() {
    private val viewModel: EmergencyContactViewModel by viewModels()
    private val adapter = EmergencyContactAdapter()
    private var contactCount = 0

    /**
     * Registered as a field initializer because the Activity Result API requires launchers to be
     * registered before the fragment is created. A contact is added only when the picker returns
     * RESULT_OK with a URI.
     */
    private val pickContact = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val phoneUri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && phoneUri != null) {
            addContact(phoneUri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_helpers)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_screen_emergency_contacts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.emergency_contacts_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // The adapter calls back into this screen for deletes and hands row taps to its click
        // listener.
        adapter.clickHandler = this
        val emptyText = view.findViewById<TextView>(R.id.emergency_contacts_empty)
        view.findViewById<View>(R.id.emergency_contacts_add).setOnClickListener { onAddClicked() }

        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            adapter.contacts = contacts
            ViewUtils.setVisible(emptyText, contacts.isEmpty())
        }
        // Cached so onAddClicked can check the limit at once. It stays 0 until the first value
        // arrives, so a tap before then is never refused.
        viewModel.contactCount.observe(viewLifecycleOwner) { contactCount = it }
    }

    /**
     * Opens the phone's contacts to pick a number, unless the limit of contacts is reached.
     */
    private fun onAddClicked() {
        // Example with the limit on and maxContacts 5: at a count of 4 the picker still opens, and
        // at 5 the toast names the limit instead.
        if (EmergencyContactViewModel.limitEnabled && contactCount >= EmergencyContactViewModel.maxContacts) {
            UiUtils.showToast(context, getString(R.string.haf_emergency_contacts_max_reached, EmergencyContactViewModel.maxContacts))
            return
        }
        pickContact.launch(Intent(Intent.ACTION_PICK, Phone.CONTENT_URI))
    }

    private fun addContact(phoneUri: Uri) {
        val manager = EmergencyContactProviderManager.getManager(requireContext())
        lifecycleScope.launch {
            // null covers every case where nothing was stored, such as an entry that is gone or
            // has no number. All of them get the same toast.
            if (manager.addContact(phoneUri) == null) {
                UiUtils.showToast(context, R.string.haf_emergency_contacts_no_number)
            }
        }
    }

    /**
     * Offers to call the contact or to send them a message, in the phone's own apps.
     */
    fun onContactSelected(contact: EmergencyContact) {
        val choices = arrayOf<CharSequence>(getString(R.string.haf_emergency_contacts_call), getString(R.string.haf_emergency_contacts_message))
        AlertDialog.Builder(requireContext())
            .setTitle(contact.name)
            .setItems(choices) { _, which ->
                val intent = if (which == 0) {
                    Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact.phoneNumber, null))
                } else {
                    Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", contact.phoneNumber, null))
                }
                startActivity(intent)
            }
            .show()
    }

    fun deleteContact(contact: EmergencyContact) {
        val manager = EmergencyContactProviderManager.getManager(requireContext())
        // Nothing here touches the adapter; the list on screen changes only when
        // viewModel.contacts emits again.
        lifecycleScope.launch { manager.deleteContact(contact) }
    }
}
