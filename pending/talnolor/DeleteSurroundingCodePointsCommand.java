/*
 * Edit command that removes a given number of code points on each side of the cursor, counting a
 * surrogate pair as one code point but two chars. The constructor checks both lengths, and applyTo
 * turns the code-point counts into char counts before removing the two ranges.
 */
package talnolor;

public final  class DeleteSurroundingCodePointsCommand implements EditCommand {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingCodePointsCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        boolean valid = true;
        // A negative length on either side is reported through fp6.a with both values in the
        // message.
        if (lengthBeforeCursor < 0 || lengthAfterCursor < 0) {
            valid = false;
        }
        if (!valid) {
            fp6.a("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }

    @Override
    public final void applyTo(EditingBuffer buffer) {
        // Counts chars before the cursor; a surrogate pair is one code point.
        int beforeLength = 0;
        // Each pass consumes one code point. With beforeLength 0, next is 1, so lead is the char
        // two before the cursor and trail the one just before. Example: "a" plus an emoji pair
        // with the cursor at 3 gives a high then a low surrogate, so beforeLength becomes 2.
        for (int i = 0; i < this.lengthBeforeCursor; i++) {
            int next = beforeLength + 1;
            int selectionStart = buffer.b;
            // Near the text start the count is clamped to the selection start. Example: selection
            // start 1 gives beforeLength 1, and the loop stops.
            if (selectionStart <= next) {
                beforeLength = selectionStart;
                break;
            }
            char lead = buffer.b(selectionStart - next - 1);
            char trail = buffer.b(buffer.b - next);
            if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
                beforeLength += 2;
            } else {
                beforeLength = next;
            }
        }
        // Counts chars after the cursor the same way.
        int afterLength = 0;
        for (int i = 0; i < this.lengthAfterCursor; i++) {
            int next = afterLength + 1;
            int end = buffer.c + next;
            go9 text = buffer.a;
            // Reaching or passing the text end clamps the count to the chars left. Example: c 4
            // and length 5 give afterLength 1.
            if (end >= text.a()) {
                afterLength = text.a() - buffer.c;
                break;
            }
            char lead = buffer.b(buffer.c + next - 1);
            char trail = buffer.b(buffer.c + next);
            if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
                afterLength += 2;
            } else {
                afterLength = next;
            }
        }
        // The range after the cursor is handled first, and buffer.b is read again afterwards
        // rather than reused from the first loop.
        int selectionEnd = buffer.c;
        buffer.a(selectionEnd, afterLength + selectionEnd);
        int selectionStart = buffer.b;
        buffer.a(selectionStart - beforeLength, selectionStart);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteSurroundingCodePointsCommand)) {
            return false;
        }
        DeleteSurroundingCodePointsCommand other = (DeleteSurroundingCodePointsCommand) obj;
        if (this.lengthBeforeCursor != other.lengthBeforeCursor) {
            return false;
        }
        return this.lengthAfterCursor == other.lengthAfterCursor;
    }

    public final int hashCode() {
        // The hash is built as lengthBeforeCursor times 31 plus lengthAfterCursor. Example: (2, 3)
        // hashes to 65.
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    public final String toString() {
        return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=" + this.lengthBeforeCursor + ", lengthAfterCursor=" + this.lengthAfterCursor + ')';
    }
}
