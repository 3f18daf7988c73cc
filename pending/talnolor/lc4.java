/*
 * Wraps a character BreakIterator over the sequence's string form; g returns the boundary after an
 * offset and h the one before it, both BreakIterator.DONE past the text's ends.
 */
package talnolor;

import java.text.BreakIterator;

public final class lc4
  extends zu
{
  public final BreakIterator a;

  public lc4(CharSequence sequence)
  {
    BreakIterator characterInstance = BreakIterator.getCharacterInstance();
    characterInstance.setText(sequence.toString());
    a = characterInstance;
  }

  @Override
  public final int g(int offset)
  {
    return a.following(offset);
  }

  @Override
  public final int h(int offset)
  {
    return a.preceding(offset);
  }
}
