/*
 * Binds emergency contacts to rows. Each bound row sends taps on itself to an
 * EmergencyContactClickListener made with this adapter and the row's contact. Taps on its delete
 * button go to clickHandler's deleteContact.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.emergencycontact.storage.room.EmergencyContact

/**
 * The rows of the emergency contacts list: photo, name, number and a delete button. Taps go to the
 * [clickHandler].
 */
class EmergencyContactAdapter : RecyclerView.Adapter<EmergencyContactAdapter.ContactViewHolder>() {
    @JvmField
    var clickHandler: EmergencyContactsScreen? = null

    var contacts: List<EmergencyContact> = emptyList()
        set(value) {
            field = value
            // Each assignment rebinds every row, without per-item change events.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
        ContactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.haf_view_emergency_contact_item, parent, false))

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        holder.name.text = contact.name
        holder.number.text = contact.phoneNumber
        // A contact stored without a photo shows the generic contacts icon. The else branch also
        // clears a recycled row that still shows another contact's photo.
        if (contact.storageDrawable != null) {
            holder.photo.setImageDrawable(contact.storageDrawable)
        } else {
            holder.photo.setImageResource(R.drawable.haf_ic_contacts)
        }
        holder.itemView.setOnClickListener(EmergencyContactClickListener(this, contact))
        // clickHandler is read when the button is tapped, not when the row is bound. While it is
        // null, the delete button does nothing.
        holder.delete.setOnClickListener { clickHandler?.deleteContact(contact) }
    }

    class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, so binding does no findViewById.
         */
        val photo: ImageView = view.findViewById(R.id.emergency_contact_photo)
        val name: TextView = view.findViewById(R.id.emergency_contact_name)
        val number: TextView = view.findViewById(R.id.emergency_contact_number)
        val delete: View = view.findViewById(R.id.emergency_contact_delete)
    }
}
