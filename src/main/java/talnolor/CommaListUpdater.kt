package talnolor

public class CommaListUpdater(
    public val dialog: ListInputDialog
) : Function1<TalnolorRequestParams, TalnolorRequestParams> {
    /**
     * Splits the dialog text on commas and maps and filters each entry into a list.
     */
    override fun invoke(params: TalnolorRequestParams): TalnolorRequestParams {
        val editText = dialog.editText
        val text = editText?.text
        val parts = text?.split(",")
        // With no edit text or no text the list falls back to empty, so the override always gets a
        // list.
        val listString = if (editText != null && text != null && parts != null) {
            parts.asSequence().map(ListEntryMapper()).filter(ListEntryFilter()).toList()
        } else null
        // the last argument is the mask of the parameters that are taken over from params
        return params.copyWithOverrides(journeyFilterLines = listString ?: emptyList<String>())
    }
}
