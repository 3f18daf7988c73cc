/*
 * On each invoke, passes the owner's CardViewModel items to wwc.b with a CardItemsMapper bound to
 * the same fragment.
 */
package talnolor;

public final class LazyStateSource
  implements a54
{
  public final BaseCardFragment owner;

  public LazyStateSource(BaseCardFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final Object invoke()
  {
    BaseCardFragment fragment = owner;
    return wwc.b(((CardViewModel)fragment.viewModel.getValue()).items, new CardItemsMapper(fragment));
  }
}
