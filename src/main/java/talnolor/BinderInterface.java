/*
 * Binder interface type that adds no methods to IInterface.
 */
package talnolor;

import android.os.IInterface;

public interface BinderInterface extends IInterface
{
}
