/*
 * Wraps a ConfigSpec.Builder in a final field so it can be passed around as one object.
 */
package talnolor;

public final class BuilderHolder
{
    public final ConfigSpec.Builder builder;
    
    public BuilderHolder(final ConfigSpec.Builder a) {
        this.builder = a;
    }
}
