/*
 * Client side of a binder interface with two calls that share one wire layout. Each writes an
 * interface token, a wrapper, a string, an int and a second wrapper, in that order. requestTicket
 * sends transaction code 2 and requestValidatedTicket code 3. Both read a strong binder from the
 * reply and wrap it as IObjectWrapper.
 */
package talnolor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class RemoteTicketService extends BinderProxyBase {
   public RemoteTicketService(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   public final IObjectWrapper requestTicket(IObjectWrapper first, String name, int version, IObjectWrapper second) throws RemoteException {
      Parcel data = this.obtainInterfaceToken();
      ParcelWriter.writeStrongInterface(data, first);
      data.writeString(name);
      data.writeInt(version);
      ParcelWriter.writeStrongInterface(data, second);
      // The arguments must be written in exactly the order the remote side reads them; reordering
      // them would misalign every field after the change.
      Parcel reply = this.transactAndRead(data, 2);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final IObjectWrapper requestValidatedTicket(IObjectWrapper first, String name, int version, IObjectWrapper second) throws RemoteException {
      Parcel data = this.obtainInterfaceToken();
      ParcelWriter.writeStrongInterface(data, first);
      data.writeString(name);
      data.writeInt(version);
      ParcelWriter.writeStrongInterface(data, second);
      Parcel reply = this.transactAndRead(data, 3);
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
