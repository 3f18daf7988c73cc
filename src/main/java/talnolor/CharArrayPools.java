/*
 * Decides once, during class initialisation, how 2048-character buffers are supplied.
 */
package talnolor;

import io.ktor.utils.io.pool.DefaultPool;
import io.ktor.utils.io.pool.NoPoolImpl;
import io.ktor.utils.io.pool.ObjectPool;

public final class CharArrayPools {
   public static final ObjectPool<char[]> pool;

   static {
      Boolean disabled = null;
      boolean poolingDisabled = false;
      // Only a property value of "true", in any letter case, turns pooling off; a missing property
      // or any other value selects the pooled variant.
      String property = System.getProperty("ktor.internal.cio.disable.chararray.pooling");
      if (property != null) {
         disabled = Boolean.parseBoolean(property);
      }

      if (disabled != null) {
         poolingDisabled = disabled;
      }

      if (poolingDisabled) {
         pool = new NoPoolImpl<char[]>() {
            @Override
            public final char[] borrow() {
               return new char[2048];
            }
         };
      } else {
         // The pool has a capacity of 4096 and creates a new 2048-char array whenever it has none
         // to hand out.
         pool = new DefaultPool<char[]>(4096) {
            @Override
            public final char[] produceInstance() {
               return new char[2048];
            }
         };
      }

   }
}
