/*
 * Shared stateless function that casts its argument to Character and returns
 * CharacterUtils.isValidCharacter for it.
 */
package talnolor;

import kotlin.jvm.functions.Function1;

public final class CharClassifier implements Function1 {
    public static final CharClassifier INSTANCE = new CharClassifier();

    @Override
    public Object invoke(Object element) {
        Character p = (Character) element;
        return CharacterUtils.isValidCharacter(p);
    }
}
