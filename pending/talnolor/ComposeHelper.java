/*
 * Shows a ContentSlot inside a composer-driven call. A dirty mask is built from changed and the
 * composer's answers. Depending on that mask, the slot is shown with a RenderContentLambda over
 * scope, index and key, or the call skips via w(). A RenderRestartLambda holding all arguments is
 * then stored on the scope from V() when one exists.
 */
package talnolor;

public final class ComposeHelper
{
  public static final void render(RenderScope scope, Object content, int index, Object key, p31 composer, int changed)
  {
    u31 composerImpl = composer.p(1439843069);
    // Collect which arguments changed since the last composition
    int dirty;
    // Each argument owns two bits of changed (scope 0x6, content 0x30, index 0x180, key 0xc00),
    // and only zero pairs are resolved by asking the composer, e.g. content gets 32 when K is
    // true, else 16.
    if ((changed & 6) == 0) {
      dirty = (composerImpl.K(scope) ? 4 : 2) | changed;
    } else {
      dirty = changed;
    }
    if ((changed & 0x30) == 0) {
      dirty |= composerImpl.K(content) ? 32 : 16;
    }
    if ((changed & 0x180) == 0) {
      dirty |= composerImpl.h(index) ? 256 : 128;
    }
    if ((changed & 0xc00) == 0) {
      dirty |= composerImpl.K(key) ? 2048 : 1024;
    }
    // The masked bits equal 1170 (2|16|128|1024) only when every argument got its lower code and
    // bit 0 is clear, which makes C's second argument false.
    if (composerImpl.C(dirty & 1, (dirty & 0x493) != 1170)) {
      ((ContentSlot)content).show(key, gx0.b(980966366, new RenderContentLambda(scope, index, key), composerImpl), composerImpl, 48);
    } else {
      composerImpl.w();
    }
    uia restartScope = composerImpl.V();
    if (restartScope != null) {
      restartScope.d = new RenderRestartLambda(scope, content, index, key, changed);
    }
  }
}
