/*
 * Marker for an Android binder interface that adds nothing to IInterface.
 */
package talnolor;

import android.os.IInterface;

public interface RemoteService
  extends IInterface
{}
