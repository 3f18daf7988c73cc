package talnolor;

public interface ValueProvider {
   /**
    * Returns a provided value each time it is asked.
    */
   ProvidedValue get();
}
