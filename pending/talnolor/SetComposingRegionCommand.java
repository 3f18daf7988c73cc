/*
 * Applied to an o13 buffer, clears any region held in d and e, clamps start and end into the text
 * length and, if they differ, sets the region in ascending order. equals, hashCode and toString
 * depend only on start and end.
 */
package talnolor;

public final class SetComposingRegionCommand
  implements x03
{
  public final int end;
  public final int start;

  public SetComposingRegionCommand(int start, int end)
  {
    this.start = start;
    this.end = end;
  }

  @Override
  public final void a(o13 buffer)
  {
    // Drop any existing composition before setting the new region
    if (buffer.d != -1)
    {
      buffer.d = -1;
      buffer.e = -1;
    }
    go9 text = buffer.a;
    // Out-of-range values are pulled to the nearest bound: start 8 and end 2 on a 5-character text
    // become 5 and 2, and e is then called with (2, 5).
    int clampedStart = wga.c(start, 0, text.a());
    int clampedEnd = wga.c(end, 0, text.a());
    // An empty range after clamping returns with the old region already cleared, so nothing new is
    // set.
    if (clampedStart == clampedEnd) {
      return;
    }
    if (clampedStart < clampedEnd)
    {
      buffer.e(clampedStart, clampedEnd);
      return;
    }
    buffer.e(clampedEnd, clampedStart);
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SetComposingRegionCommand)) {
      return false;
    }
    SetComposingRegionCommand command = (SetComposingRegionCommand)other;
    if (start != command.start) {
      return false;
    }
    return end == command.end;
  }

  @Override
  public final int hashCode()
  {
    return start * 31 + end;
  }

  @Override
  public final String toString()
  {
    return tv.a(new StringBuilder("SetComposingRegionCommand(start=").append(start).append(", end="), end, ')');
  }
}
