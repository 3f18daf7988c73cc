/*
 * Holds one static, mutable ArrayList shared by all callers. It stays null until assigned.
 */
package talnolor;

import java.util.ArrayList;

public final  class SharedList {
    public static ArrayList items;
}
