/*
 * Describes a shape as four corner treatments (a_4 to d), four corner sizes (e to h) and four edge
 * treatments (i to l). Nested builder a creates and copies the shape. Static a reads
 * ShapeAppearance attributes from a theme plus optional overlay, each corner falling back to the
 * shared family and size. b first resolves those two style ids from a view's attributes. d tests
 * for a uniform shape, e copies the model into a builder and f rebuilds it with every size passed
 * through a transformer.
 */
package talnolor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

public final class lcb
{
  public static final tka m = new tka(0.5F);
  public ne7 a_4;
  public ne7 b;
  public ne7 c;
  public ne7 d;
  public n32 e;
  public n32 f;
  public n32 g;
  public n32 h;
  public w03 i;
  public w03 j;
  public w03 k;
  public w03 l;

  /**
   * Defaults are a hua treatment and a zero w size per corner and a plain w03 per edge, which is
   * exactly the mix d treats as uniform.
   */
  public lcb()
  {
    a_4 = new hua();
    b = new hua();
    c = new hua();
    d = new hua();
    e = new w(0.0F);
    f = new w(0.0F);
    g = new w(0.0F);
    h = new w(0.0F);
    i = new w03();
    j = new w03();
    k = new w03();
    l = new w03();
  }

  public static a a(Context context, int themeRes, int overlayRes, n32 defaultSize)
  {
    Context themedContext = new ContextThemeWrapper(context, themeRes);
    // The overlay wraps the themed context so its attributes apply on top of the theme; an overlay
    // id of 0 reads from the themed context alone.
    TypedArray array = (overlayRes != 0 ? new ContextThemeWrapper(themedContext, overlayRes) : themedContext).obtainStyledAttributes(R.styleable.ShapeAppearance);
    a builder;
    try
    {
      // Each corner's own family falls back to cornerFamily, which itself defaults to 0, so
      // setting only cornerFamily styles all four corners.
      int family = array.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
      int topLeftFamily = array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, family);
      int topRightFamily = array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, family);
      int bottomRightFamily = array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, family);
      int bottomLeftFamily = array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, family);
      // Sizes chain the same way: the per-corner size, then cornerSize, then the caller's
      // defaultSize.
      n32 cornerSize = c(array, R.styleable.ShapeAppearance_cornerSize, defaultSize);
      n32 topLeftSize = c(array, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
      n32 topRightSize = c(array, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
      n32 bottomRightSize = c(array, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
      n32 bottomLeftSize = c(array, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
      builder = new a();
      // Corners map as top-left a and e, top-right b and f, bottom-right c and g, bottom-left d
      // and h; the builder's a() later copies them into a_4 to d and e to h.
      a.b(builder.a = bf8.a(topLeftFamily));
      builder.e = topLeftSize;
      a.b(builder.b = bf8.a(topRightFamily));
      builder.f = topRightSize;
      a.b(builder.c = bf8.a(bottomRightFamily));
      builder.g = bottomRightSize;
      a.b(builder.d = bf8.a(bottomLeftFamily));
      builder.h = bottomLeftSize;
    }
    finally
    {
      // Recycling in finally releases the TypedArray even when a read throws, in which case no
      // builder is returned.
      array.recycle();
    }
    return builder;
  }

  public static a b(Context context, AttributeSet set, int defStyleAttr, int defStyleRes)
  {
    // Corners with no size attribute end up as w(0).
    w defaultSize = new w(0);
    TypedArray array = context.obtainStyledAttributes(set, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
    int shapeAppearance = array.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
    int shapeAppearanceOverlay = array.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
    // The array is recycled before a reopens attributes from the resolved styles, so the two reads
    // never share one TypedArray.
    array.recycle();
    return a(context, shapeAppearance, shapeAppearanceOverlay, defaultSize);
  }

  public static n32 c(TypedArray array, int index, n32 fallback)
  {
    // An absent attribute gives null, and any value that is neither a dimension nor a fraction
    // also returns the fallback.
    TypedValue value = array.peekValue(index);
    if (value != null)
    {
      int type = value.type;
      // 5 is a dimension, 6 a fraction
      if (type == 5) {
        // Dimensions are converted and rounded to whole pixels, e.g. 8dp at density 2 gives w(16).
        return new w(TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics()));
      }
      if (type == 6) {
        // Bases of 1 keep the raw fraction, so 50% becomes tka(0.5).
        return new tka(value.getFraction(1.0F, 1.0F));
      }
    }
    return fallback;
  }

  public final boolean d(RectF bounds)
  {
    // Edges count as default only when each is exactly of class w03; a subclass instance makes
    // this false.
    int defaultEdges = l.getClass().equals(w03.class) && j.getClass().equals(w03.class) && this.i.getClass().equals(w03.class) && k.getClass().equals(w03.class) ? 1 : 0;
    float topLeftSize = e.a(bounds);
    // All four sizes are resolved against the same bounds and compared with the top-left value.
    int equalSizes = this.f.a(bounds) == topLeftSize && h.a(bounds) == topLeftSize && g.a(bounds) == topLeftSize ? 1 : 0;
    int roundedCorners = b instanceof hua && a_4 instanceof hua && c instanceof hua && d instanceof hua ? 1 : 0;
    return defaultEdges != 0 && equalSizes != 0 && roundedCorners != 0;
  }

  public final a e()
  {
    // a(0) starts with null fields; the defaults set next are then overwritten, so the builder
    // ends up referencing the same twelve objects as this model.
    a builder = new a(0);
    builder.a = new hua();
    builder.b = new hua();
    builder.c = new hua();
    builder.d = new hua();
    builder.e = new w(0.0F);
    builder.f = new w(0.0F);
    builder.g = new w(0.0F);
    builder.h = new w(0.0F);
    builder.i = new w03();
    builder.j = new w03();
    builder.k = new w03();
    new w03();
    builder.a = a_4;
    builder.b = b;
    builder.c = c;
    builder.d = d;
    builder.e = e;
    builder.f = f;
    builder.g = g;
    builder.h = h;
    builder.i = i;
    builder.j = j;
    builder.k = k;
    builder.l = l;
    return builder;
  }

  public final lcb f(b transformer)
  {
    a builder = e();
    builder.e = transformer.b(e);
    builder.f = transformer.b(f);
    builder.h = transformer.b(h);
    builder.g = transformer.b(g);
    return builder.a();
  }

  /**
   * Leaves all fields null; the builder's a() uses it and then sets all twelve.
   */
  public lcb(int unused) {}

  public interface b
  {
    n32 b(n32 size);
  }

  /**
   * Mutable counterpart of lcb with the same twelve fields; its no-arg constructor sets the same
   * defaults as lcb().
   */
  public static final class a
  {
    public ne7 a;
    public ne7 b;
    public ne7 c;
    public ne7 d;
    public n32 e;
    public n32 f;
    public n32 g;
    public n32 h;
    public w03 i;
    public w03 j;
    public w03 k;
    public w03 l;

    public a()
    {
      a = new hua();
      b = new hua();
      c = new hua();
      d = new hua();
      e = new w(0.0F);
      f = new w(0.0F);
      g = new w(0.0F);
      h = new w(0.0F);
      i = new w03();
      j = new w03();
      k = new w03();
      l = new w03();
    }

    /**
     * The result is -1 for every treatment; the instanceof checks do not change it.
     */
    public static float b(ne7 treatment)
    {
      if (treatment instanceof hua)
      {
        ((hua)treatment).getClass();
        return -1.0F;
      }
      if (treatment instanceof z72) {
        ((z72)treatment).getClass();
      }
      return -1.0F;
    }

    public final lcb a()
    {
      // Building through lcb(int) avoids allocating defaults that would be replaced at once.
      lcb model = new lcb(0);
      model.a_4 = a;
      model.b = b;
      model.c = c;
      model.d = d;
      model.e = e;
      model.f = f;
      model.g = g;
      model.h = h;
      model.i = i;
      model.j = j;
      model.k = k;
      model.l = l;
      return model;
    }

    /**
     * Method letters differ from field letters: f writes e (top-left), g writes f (top-right), e
     * writes g (bottom-right) and d writes h (bottom-left).
     */
    public final void c(float size)
    {
      f(size);
      g(size);
      e(size);
      d(size);
    }

    public final void d(float size)
    {
      h = new w(size);
    }

    public final void e(float size)
    {
      g = new w(size);
    }

    public final void f(float size)
    {
      e = new w(size);
    }

    public final void g(float size)
    {
      this.f = new w(size);
    }

    /**
     * Leaves every field null, so a caller must set each one before a(), as e() does.
     */
    public a(int unused) {}
  }
}
