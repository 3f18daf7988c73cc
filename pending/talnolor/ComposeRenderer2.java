/*
 * Stores every argument of a StyledText call and replays it on invoke. The first argument is cast
 * to the composer and the second is unboxed but not otherwise used. The call gets flags with bit 0
 * set, passed through wia.a, and changed as given. It returns c5d.a. Each field is copied
 * unchanged from the constructor parameter of the same name, so one instance repeats the same call
 * each time it is invoked.
 */
package talnolor;

import androidx.compose.ui.text.TextStyle;
import java.util.Map;

public final class ComposeRenderer2
  implements q54
{
  public final int changed;
  public final long color;
  public final int count;
  public final long height;
  public final boolean enabled;
  public final int flags;
  public final gfc textStyle;
  public final int index;
  public final androidx.compose.ui.d modifier;
  public final c54 onChange;
  public final long spacing;
  public final im layout;
  public final int maxLines;
  public final Map extras;
  public final TextStyle state;
  public final long width;

  public ComposeRenderer2(im layout, TextStyle state, androidx.compose.ui.d modifier, long width, long height, long color, gfc textStyle, long spacing, int maxLines, boolean enabled, int count, int index, Map extras, c54 onChange, int flags, int changed)
  {
    this.layout = layout;
    this.state = state;
    this.modifier = modifier;
    this.width = width;
    this.height = height;
    this.color = color;
    this.textStyle = textStyle;
    this.spacing = spacing;
    this.maxLines = maxLines;
    this.enabled = enabled;
    this.count = count;
    this.index = index;
    this.extras = extras;
    this.onChange = onChange;
    this.flags = flags;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject)
  {
    p31 composer = (p31)composerObject;
    ((Integer)changedObject).intValue();
    // Only flags is altered before the call; changed goes through untouched as the last argument,
    // so the two masks play different roles in StyledText.
    int updatedFlags = wia.a(flags | 0x1);
    StyledTextKt.StyledText(layout, state, modifier, width, height, color, textStyle, spacing, maxLines, enabled, count, index, extras, onChange, composer, updatedFlags, changed);
    return c5d.a;
  }
}
