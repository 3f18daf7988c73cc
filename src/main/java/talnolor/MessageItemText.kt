package talnolor

/** The full text of the entry's message; null for a group without a message of its own. */
val MessageItem.text: String?
    get() = when (this) {
        is MessageItemPresenter -> message.text
        is MessageItemGroup -> message?.text
    }
