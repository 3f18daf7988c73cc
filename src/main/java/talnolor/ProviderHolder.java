/*
 * Keeps one shared instance of DefaultProvider, an empty ProviderRegistry.Provider implementation.
 */
package talnolor;

public final class ProviderHolder {
   public static final ProviderHolder.DefaultProvider provider = new ProviderHolder.DefaultProvider();

   public static final class DefaultProvider implements ProviderRegistry.Provider {
   }
}
