/*
 * Turns a tree of hbd groups and mbd path nodes into mutable ge4 groups and no9 paths. It also
 * keeps a kbd painter built from a qm6 image in the composer. a walks source.m in order, copying
 * each mbd into a new no9 and each hbd into a new ge4 filled by recursion, inserting each at its
 * source index. b keys its cache on the image's j value and the density, then rebuilds the tree
 * and the pixel and viewport sizes only when that key changes or the slot is unset.
 */
package talnolor;

public final class lbd
{
  public static final bh a_4 = new bh(1008);
  public static final bh b = new bh(1022);

  public static final void a(ge4 group, hbd source)
  {
    int size = source.m.size();
    // Nodes that are neither mbd nor hbd are skipped but still use up an index, so group.e
    // receives the source position rather than a running count.
    for (int index = 0; index < size; index++)
    {
      jbd node = source.m.get(index);
      if (node instanceof mbd)
      {
        no9 path = new no9();
        mbd pathSource = (mbd)node;
        path.d = pathSource.e;
        path.n = true;
        path.c();
        path.s.i(pathSource.f);
        path.c();
        path.c();
        path.b = pathSource.g;
        path.c();
        path.c = pathSource.h;
        path.c();
        path.g = pathSource.i;
        path.c();
        path.e = pathSource.j;
        path.c();
        path.f = pathSource.k;
        // Every field write is followed by c(); writes to f through j also raise o and writes to k
        // through m raise p, so each copied field group marks its own flag.
        path.o = true;
        path.c();
        path.h = pathSource.l;
        path.o = true;
        path.c();
        path.i = pathSource.m;
        path.o = true;
        path.c();
        path.j = pathSource.n;
        path.o = true;
        path.c();
        path.k = pathSource.o;
        path.p = true;
        path.c();
        path.l = pathSource.p;
        path.p = true;
        path.c();
        path.m = pathSource.q;
        path.p = true;
        path.c();
        group.e(index, path);
      }
      else if (node instanceof hbd)
      {
        ge4 childGroup = new ge4();
        hbd groupSource = (hbd)node;
        childGroup.k = groupSource.d;
        childGroup.c();
        childGroup.l = groupSource.e;
        childGroup.s = true;
        childGroup.c();
        childGroup.o = groupSource.h;
        childGroup.s = true;
        childGroup.c();
        childGroup.p = groupSource.i;
        childGroup.s = true;
        childGroup.c();
        childGroup.q = groupSource.j;
        childGroup.s = true;
        childGroup.c();
        childGroup.r = groupSource.k;
        childGroup.s = true;
        childGroup.c();
        childGroup.m = groupSource.f;
        childGroup.s = true;
        childGroup.c();
        childGroup.n = groupSource.g;
        childGroup.s = true;
        childGroup.c();
        childGroup.f = groupSource.l;
        childGroup.g = true;
        childGroup.c();
        // Nested groups are built recursively
        a(childGroup, groupSource);
        // The child is inserted only after the recursive call has filled it, so group.e receives a
        // complete subtree.
        group.e(index, childGroup);
      }
    }
  }

  public static final kbd b(qm6 image, p31 composer)
  {
    ml2 density = (ml2)composer.y(r41.h_2);
    float imageValue = image.j;
    float densityValue = density.b();
    long imageBits = Float.floatToRawIntBits(imageValue);
    // The key packs two floats into one long, the image's j bits in the high 32 and the density
    // bits in the low 32, so i sees a different value when either one changes.
    boolean changed = composer.i(Float.floatToRawIntBits(densityValue) & 0xffffffffL | imageBits << 32);
    Object cached = composer.f();
    // A painter is built only when the key changed or the slot still holds p31.a.a; otherwise the
    // earlier object from f() is returned.
    if (changed || cached == p31.a.a)
    {
      ge4 root = new ge4();
      a(root, image.f);
      c5d unit = c5d.a;
      float widthPx = density.W0(image.b);
      float heightPx = density.W0(image.c);
      // Pixel width goes in the high 32 bits and pixel height in the low 32, the same layout used
      // for viewportSize below.
      long defaultSize = (long)Float.floatToRawIntBits(widthPx) << 32 | Float.floatToRawIntBits(heightPx) & 0xffffffffL;
      float viewportWidth = image.d;
      // A NaN viewport dimension falls back to the matching pixel size unpacked from defaultSize;
      // e.g. width NaN with widthPx 48 gives resolvedWidth 48.
      float resolvedWidth = Float.isNaN(viewportWidth) ? Float.intBitsToFloat((int)(defaultSize >> 32)) : viewportWidth;
      float viewportHeight = image.e;
      float resolvedHeight = Float.isNaN(viewportHeight) ? Float.intBitsToFloat((int)(defaultSize & 0xffffffffL)) : viewportHeight;
      long viewportSize = (long)Float.floatToRawIntBits(resolvedWidth) << 32 | 0xffffffffL & Float.floatToRawIntBits(resolvedHeight);
      kbd painter = new kbd(root);
      long tint = image.g;
      // A tint equal to 16 leaves the filter null; any other tint builds an m10 from image.h and
      // that tint.
      m10 filter = tint != 16L ? new m10(image.h, tint) : null;
      jjb sizeValue = new jjb(defaultSize);
      painter.f.setValue(sizeValue);
      Boolean flag = image.i;
      painter.g.setValue(flag);
      bbd vector = painter.h;
      vector.g.setValue(filter);
      jjb viewportValue = new jjb(viewportSize);
      vector.i.setValue(viewportValue);
      vector.c_3 = image.a;
      // The new painter is handed to E and returned; later calls with an unchanged key return
      // whatever f() yields.
      composer.E(painter);
      cached = painter;
    }
    return (kbd)cached;
  }
}
