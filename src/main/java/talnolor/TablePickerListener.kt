package talnolor

/**
 * The board's request screen as the owner of its picker tabs.
 */
class TablePickerListener(val fragment: StationTableRequestFragment) : PickerSource
