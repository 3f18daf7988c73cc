/*
 * Non-final BaseItem subclass that adds nothing and can be extended further.
 */
package talnolor;

public class ExtendedBaseItem extends BaseItem {
}
