package talnolor;

/**
 * Character checks.
 */
public final class CharacterUtils {
    private CharacterUtils() {
    }

    /**
     * Whether c is a character that can stand in a text: a defined Unicode character that is
     * neither a control character nor half of a surrogate pair.
     */
    public static boolean isValidCharacter(Character c) {
        char ch = c;
        return Character.isDefined(ch) && !Character.isISOControl(ch) && !Character.isSurrogate(ch);
    }
}
