package talnolor

/** Gives the summary text a button shows for the observed count. */
interface SummaryPresenter {
    fun getSummaryText(count: Int?): CharSequence?
}
