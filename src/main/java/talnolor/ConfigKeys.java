/*
 * Compose key values built from Android key codes, one long constant for each letter name from A
 * to Y, all computed once when the class loads.
 */
package talnolor;

import androidx.compose.ui.input.key.Key_androidKt;

public final class ConfigKeys {
    /**
     * Each key is the Compose key (Key_androidKt.Key) of a fixed Android key code. The constants are not in numeric
     * order, so changing a number changes which keyboard key the constant refers to.
     */
    public static final long KEY_A = Key_androidKt.Key(29);
    public static final long KEY_B = Key_androidKt.Key(31);
    public static final long KEY_C = Key_androidKt.Key(36);
    public static final long KEY_D = Key_androidKt.Key(50);
    public static final long KEY_E = Key_androidKt.Key(53);
    public static final long KEY_F = Key_androidKt.Key(52);
    public static final long KEY_G = Key_androidKt.Key(54);
    public static final long KEY_H = Key_androidKt.Key(73);
    public static final long KEY_I = Key_androidKt.Key(21);
    public static final long KEY_J = Key_androidKt.Key(22);
    public static final long KEY_K = Key_androidKt.Key(19);
    public static final long KEY_L = Key_androidKt.Key(20);
    public static final long KEY_M = Key_androidKt.Key(92);
    public static final long KEY_N = Key_androidKt.Key(93);
    public static final long KEY_O = Key_androidKt.Key(122);
    public static final long KEY_P = Key_androidKt.Key(123);
    public static final long KEY_Q = Key_androidKt.Key(124);
    public static final long KEY_R = Key_androidKt.Key(66);
    public static final long KEY_S = Key_androidKt.Key(160);
    public static final long KEY_T = Key_androidKt.Key(67);
    public static final long KEY_U = Key_androidKt.Key(112);
    /**
     * Codes do not rise with the letters: V, W and X use 279, 277 and 278. Always refer to a key
     * through its constant, never through arithmetic on another one.
     */
    public static final long KEY_V = Key_androidKt.Key(279);
    public static final long KEY_W = Key_androidKt.Key(277);
    public static final long KEY_X = Key_androidKt.Key(278);
    public static final long KEY_Y = Key_androidKt.Key(61);
}
