/*
 * Shared stateless function that casts its argument to Character and returns a22.c of it.
 */
package talnolor;

public final class CharacterConverter implements c54 {
    public static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public final Object invoke(Object obj) {
        return a22.c((Character) obj);
    }
}
