/*
 * Applies a batch of buffer edit commands in order to the shared edit buffer, then builds a new
 * editor value from the buffer's text, selection and composition. Both lateinit fields must be
 * assigned before the first call. A command that throws ends the batch with an exception listing
 * every command.
 */
package talnolor

import androidx.compose.ui.text.AnnotatedString

class EditCommandApplier {
    lateinit var editingBuffer: EditBuffer
    lateinit var textFieldValue: EditorValue

    fun applyEditCommands(commands: List<BufferEditCommand>): EditorValue {
        var lastCommand: BufferEditCommand? = null
        try {
            val size = commands.size
            for (i in 0 until size) {
                val command = commands[i]
                // Recorded before applyTo runs, so when a command throws, the report can prefix
                // that command with "> ".
                lastCommand = command
                command.applyTo(editingBuffer)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + editingBuffer.text.length +
                    ", composition=" + editingBuffer.composition.toString() +
                    ", selection=" + TextRangeFactory.create(editingBuffer.selectionStart, editingBuffer.selectionEnd) + "):"
            )
            builder.append('\n')
            val failedCommand = lastCommand
            commands.joinTo(builder, "\n") { command ->
                if (command === failedCommand) "> $command" else command.toString()
            }
            // The original exception is kept as the cause. Commands applied before the failure
            // stay applied to the buffer.
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = editingBuffer
        val annotatedString = AnnotatedString(buffer.text.toString())
        val packed = TextRangeFactory.create(buffer.selectionStart, buffer.selectionEnd)
        val newSelection: TextSpanRange? = if (!textFieldValue.selection.collapsed) packed else null
        // When the previous selection was collapsed, the range is rebuilt from packed.min and
        // packed.max rather than kept in start/end order.
        val selection = newSelection ?: TextRangeFactory.create(packed.min, packed.max)
        val composition = editingBuffer.composition
        textFieldValue = EditorValue(annotatedString, selection, composition)
        return textFieldValue
    }
}
