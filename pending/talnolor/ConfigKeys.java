package talnolor;

public final class ConfigKeys {
    /**
     * Each key is built from a fixed number by PackedKey.of. The constants are not in numeric
     * order, so changing a number changes which setting the key refers to.
     */
    public static final long KEY_A = PackedKey.of(29);
    public static final long KEY_B = PackedKey.of(31);
    public static final long KEY_C = PackedKey.of(36);
    public static final long KEY_D = PackedKey.of(50);
    public static final long KEY_E = PackedKey.of(53);
    public static final long KEY_F = PackedKey.of(52);
    public static final long KEY_G = PackedKey.of(54);
    public static final long KEY_H = PackedKey.of(73);
    public static final long KEY_I = PackedKey.of(21);
    public static final long KEY_J = PackedKey.of(22);
    public static final long KEY_K = PackedKey.of(19);
    public static final long KEY_L = PackedKey.of(20);
    public static final long KEY_M = PackedKey.of(92);
    public static final long KEY_N = PackedKey.of(93);
    public static final long KEY_O = PackedKey.of(122);
    public static final long KEY_P = PackedKey.of(123);
    public static final long KEY_Q = PackedKey.of(124);
    public static final long KEY_R = PackedKey.of(66);
    public static final long KEY_S = PackedKey.of(160);
    public static final long KEY_T = PackedKey.of(67);
    public static final long KEY_U = PackedKey.of(112);
    public static final long KEY_V = PackedKey.of(279);
    public static final long KEY_W = PackedKey.of(277);
    public static final long KEY_X = PackedKey.of(278);
    public static final long KEY_Y = PackedKey.of(61);
}
