package talnolor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteTicketService extends BinderProxyBase {
   public RemoteTicketService(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   public final RemoteObjectWrapper requestTicket(ObjectHandle first, String name, int version, ObjectHandle second) throws RemoteException {
      Parcel data = this.obtainInterfaceToken();
      ParcelWriter.writeStrongInterface(data, first);
      data.writeString(name);
      data.writeInt(version);
      ParcelWriter.writeStrongInterface(data, second);
      Parcel reply = this.transactAndRead(data, 2);
      RemoteObjectWrapper result = RemoteObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }

   public final RemoteObjectWrapper requestValidatedTicket(ObjectHandle first, String name, int version, ObjectHandle second) throws RemoteException {
      Parcel data = this.obtainInterfaceToken();
      ParcelWriter.writeStrongInterface(data, first);
      data.writeString(name);
      data.writeInt(version);
      ParcelWriter.writeStrongInterface(data, second);
      Parcel reply = this.transactAndRead(data, 3);
      RemoteObjectWrapper result = RemoteObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
