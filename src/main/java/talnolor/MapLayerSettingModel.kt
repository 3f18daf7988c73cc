/*
 * A value holder for one layer setting: two Int values, an id and a selected flag, compared,
 * hashed and printed field by field.
 */
package talnolor

/**
 * Holds the data of a layer setting
 */
class MapLayerSettingModel(val title: Int, val icon: Int, val id: String, val selected: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapLayerSettingModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (selected != other.selected) return false

        return true
    }

    /**
     * Starts from the id's hash and folds in title, icon and selected with the multiplier 31,
     * covering the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title
        result = 31 * result + icon
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "MapLayerSettingModel(id=$id, title=$title, icon=$icon, selected=$selected)"
    }


}
