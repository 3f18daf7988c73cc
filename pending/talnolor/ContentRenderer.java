/*
 * Either skips through w(), when the changed bits masked by 3 equal 2 and the composer's s() is
 * true, or calls f4c.a with a gx0.b-wrapped ContentListLambda over items and handler. Either way
 * it returns c5d.a.
 */
package talnolor;

import java.util.ArrayList;

public final class ContentRenderer
  implements q54
{
  public final ArrayList items;
  public final ContentHandler handler;

  public ContentRenderer(ArrayList items, ContentHandler handler)
  {
    this.items = items;
    this.handler = handler;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject)
  {
    p31 composer = (p31)composerObject;
    if (((((Number)changedObject).intValue() & 0x3) == 2) && (composer.s()))
    {
      composer.w();
    }
    else
    {
      f4c.a(null, null, 0L, 0L, 0.0F, gx0.b(1909028272, new ContentListLambda(items, handler), composer), composer, 1572864, 63);
    }
    return c5d.a;
  }
}
