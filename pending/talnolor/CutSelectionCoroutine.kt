/*
 * Cuts the selection: it copies the text to the clipboard, then hands onValueChange the text
 * without it. A collapsed selection does nothing.
 */
package talnolor

suspend fun TextFieldSelectionManager.cutSelection() {
    if (value.selection.collapsed) {
        return
    }

    // the selected text goes to the clipboard before it is removed from the value
    clipboard?.setClipEntry(value.getSelectedText().toClipEntry())

    val textBefore = value.getTextBeforeSelection(value.annotatedString.text.length)
    val textAfter = value.getTextAfterSelection(value.annotatedString.text.length)
    val builder = AnnotatedString.Builder(textBefore)
    builder.append(textAfter)
    val newText = builder.toAnnotatedString()
    // min is the lower end, so a backward selection from 7 to 3 leaves the cursor at 3.
    val cursor = value.selection.min
    onValueChange(TextFieldSelectionManager.createTextFieldValue(newText, TextRange(cursor, cursor)))
    setHandleState(HandleState.None)
    undoManager?.forceNextSnapshot = true
}
