/*
 * Parcelable interface returning a value of type S, Long and Long-pair collections, a View,
 * strings, an int and a boolean.
 */
package talnolor;

import android.os.Parcelable;
import android.view.View;

import java.util.Collection;

public interface lb2<S>
  extends Parcelable
{
  boolean B();

  String C();

  Collection<Long> D();

  S F();

  View K();

  void e();

  String h();

  Collection<androidx.core.util.Pair<Long, Long>> i();

  int x();
}
