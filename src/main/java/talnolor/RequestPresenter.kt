package talnolor

/** Shows a request form; [setSearchParams] fills it with the given parameters. */
interface RequestPresenter {
    fun setSearchParams(params: RequestParams)
}
