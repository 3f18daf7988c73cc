package talnolor;

public final class CharArrayPools {
   public static final BufferPool<char[]> pool;

   static {
      Boolean disabled = null;
      boolean poolingDisabled = false;
      // Setting the property to true makes the pool allocate a fresh 2048-char buffer each time.
      // Any other value, or no value, keeps recycling.
      String property = System.getProperty("ktor.internal.cio.disable.chararray.pooling");
      if (property != null) {
         disabled = Boolean.parseBoolean(property);
      }

      if (disabled != null) {
         poolingDisabled = disabled;
      }

      if (poolingDisabled) {
         pool = new DirectAllocationPool<char[]>() {
            @Override
            public final char[] allocate() {
               return new char[2048];
            }
         };
      } else {
         // Keeps up to 4096 recycled buffers of 2048 chars each.
         pool = new RecyclingPool<char[]>(4096) {
            @Override
            public final char[] createInstance() {
               return new char[2048];
            }
         };
      }

   }
}
