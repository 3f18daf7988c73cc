package talnolor

import android.os.Parcel
import android.os.Parcelable

/**
 * The tabs a station's overview screen shows, in their order ([tabs]; only the selected one when
 * null), and the one it opens on ([selectedTab]).
 */
class LocationOverviewTabs(tabs: List<OverviewTab>?, val selectedTab: OverviewTab) : Parcelable {
    val tabs: List<OverviewTab> = tabs ?: listOf(selectedTab)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(tabs.map { it.name })
        dest.writeString(selectedTab.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationOverviewTabs> {
        override fun createFromParcel(source: Parcel): LocationOverviewTabs =
            LocationOverviewTabs(source.createStringArrayList()!!.map(OverviewTab::valueOf), OverviewTab.valueOf(source.readString()!!))

        override fun newArray(size: Int): Array<LocationOverviewTabs?> = arrayOfNulls(size)
    }
}
