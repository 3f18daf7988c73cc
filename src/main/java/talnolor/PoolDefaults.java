/*
 * Holds a zero constant; class initialisation also constructs an InstancePool with argument 0.
 */
package talnolor;

public final class PoolDefaults {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      new InstancePool<>(0);
   }
}
