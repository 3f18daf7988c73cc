/*
 * Supplies a Compose ProvidedValue each time get is called.
 */
package talnolor;

import androidx.compose.runtime.ProvidedValue;

public interface ValueProvider {
   ProvidedValue get();
}
