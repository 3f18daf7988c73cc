/*
 * Shows the license text one line per item, dropping every line containing "<a href" before the
 * lines are counted.
 */
package talnolor

import android.content.Context
import android.view.View
import android.widget.TextView

import de.talnolor.android.R

class LibraryVersionAdapter(context: Context) : ItemAdapter(R.layout.haf_view_library_version) {
    val licenseLines = LicenseTextProvider.getLicenseText(context)
        .lines()
        .filterNot { it.contains("<a href") }

    override fun getItemCount(): Int {
        return licenseLines.size
    }

    /**
     * Views that are not TextViews are left unchanged.
     */
    override fun bindView(i: Int, view: View) {
        (view as? TextView)?.let { it.text = licenseLines[i] }
    }
}
