/*
 * Shows the view model's avatars as image buttons and tracks one selected index, which starts at
 * the avatar named by the stored KEY_AVATAR_NAME preference. A click moves the highlight and
 * redraws only the old and new rows.
 */
package talnolor

import android.view.View
import android.widget.ImageView
import de.talnolor.android.R

class AvatarAdapter(viewModel: AvatarViewModel) : ItemAdapter(R.layout.haf_kidsapp_avatar) {
    var selectedIndex = -1
    val avatars: ArrayList<Avatar> = viewModel.avatars

    init {
        val currentAvatarName = viewModel.preferences.get("KEY_AVATAR_NAME")
        // indexOfFirst gives -1 when no name matches, and takeIf turns that into null, so
        // selectedIndex stays -1.
        val matchingIndex = currentAvatarName?.let { name -> avatars.indexOfFirst { it.name == name } }.takeIf { it != -1 }
        matchingIndex?.let { selectedIndex = it }
    }

    override fun bindView(position: Int, view: View) {
        val imageButton = view as ImageView
        imageButton.setOnClickListener { onAvatarClicked(position) }
        imageButton.setImageDrawable(avatars[position].drawable)
        imageButton.background = if (position == selectedIndex) imageButton.context.getDrawable(R.drawable.haf_circle_highlight) else null
    }

    override fun getItemCount(): Int = avatars.size

    private fun onAvatarClicked(index: Int) {
        if (selectedIndex == index) return
        val previousIndex = selectedIndex
        selectedIndex = index
        if (previousIndex != -1) {
            notifyItemChanged(previousIndex)
        }
        notifyItemChanged(selectedIndex)
    }
}
