/*
 * AutoValue-annotated value holding an Integer, a value of type T, a datatransport Priority and
 * ProductData.
 */
package talnolor;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class lb3<T>
{
  public abstract Integer a();

  public abstract T b();

  public abstract com.google.android.datatransport.Priority c();

  public abstract com.google.android.datatransport.ProductData d();
}
