/*
 * Defines a Binder callback interface whose calls can cross process boundaries, with a Stub that
 * receives transactions and a Proxy that sends them. Callers get a TabCallback from
 * Stub.asInterface. In the same process that is the Stub itself; otherwise it is a Proxy that
 * packs each call's arguments into a Parcel under a numeric code. Stub.onTransact unpacks the same
 * fields in the same order and calls the matching abstract method, so writer and reader must stay
 * in step. ParcelUtils supplies the null-marker encoding that both sides use for optional Bundle
 * and Uri values.
 */
package tabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface TabCallback
  extends IInterface
{
  /**
   * Replacing every '$' with '.' gives the dotted interface name. Stub registers under it, Proxy
   * writes it as the token and onTransact checks it, so all three must use this exact string.
   */
  public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
  
  /**
   * Sent as code 11, one-way: the Proxy returns without waiting, and no reply comes back.
   */
  public abstract void sendCallbackOne(Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 12, one-way.
   */
  public abstract void sendCallbackTwo(Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 8, one-way; the two ints are written and read in argument order.
   */
  public abstract void notifyIntPair(int paramInt1, int paramInt2, Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 2, one-way.
   */
  public abstract void notifyCode(int paramInt, Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 5, synchronous: the caller blocks until the Stub writes its no-exception header.
   */
  public abstract void notifyNamedSync(String paramString, Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 4, synchronous in the same way as notifyNamedSync.
   */
  public abstract void notifyBundleSync(Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 6, one-way. The Uri may be null, and the boolean travels as an int: 1 for true, 0
   * for false.
   */
  public abstract void notifyMedia(int paramInt, Uri paramUri, boolean paramBoolean, Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 10, one-way; the five ints go in argument order before the Bundle.
   */
  public abstract void notifyLayout(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Sent as code 7, the only call here that returns data. It yields null when the receiver returns
   * null, because only the absent marker is written.
   */
  public abstract Bundle requestNamed(String paramString, Bundle paramBundle)
    throws RemoteException;
  
  public abstract void notifyNamed(String paramString, Bundle paramBundle)
    throws RemoteException;
  
  public abstract void notifyBundle(Bundle paramBundle)
    throws RemoteException;
  
  /**
   * Encodes an optional Parcelable as an int flag followed, when present, by the value's own
   * fields.
   */
  public static abstract class ParcelUtils
  {
    public static Object readNullable(Parcel parcel, Parcelable.Creator creator)
    {
      return doReadNullable(parcel, creator);
    }
    
    /**
     * The flags value is passed on unchanged to the value's writeToParcel.
     */
    public static void writeNullable(Parcel parcel, Parcelable parcelable, int flags)
    {
      doWriteNullable(parcel, parcelable, flags);
    }
    
    // A leading int marks whether a value follows.
    public static Object doReadNullable(Parcel parcel, Parcelable.Creator creator)
    {
      // A writer given null emits only 0, so this returns null without touching the creator. Any
      // nonzero flag, not just 1, makes the creator read the fields that follow.
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel);
      }
      return null;
    }
    
    /**
     * Must mirror doReadNullable: writing a value without the leading 1 would make the reader take
     * the value's first int as the flag.
     */
    public static void doWriteNullable(Parcel parcel, Parcelable parcelable, int flags)
    {
      if (parcelable != null)
      {
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, flags);
        return;
      }
      parcel.writeInt(0);
    }
  }
  
  /**
   * Receiving side: subclasses implement the abstract callback methods, and incoming Binder calls
   * reach them through onTransact.
   */
  public static abstract class Stub
    extends Binder
    implements TabCallback
  {
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface find this object, so same-process
      // callers of asInterface get it directly instead of a Proxy.
      attachInterface(this, TabCallback.DESCRIPTOR);
    }
    
    public static TabCallback asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // The instanceof check rejects a local object registered under this name that is not a
      // TabCallback. In that case, or when nothing local is registered, the binder is wrapped in a
      // Proxy.
      IInterface localInterface = binder.queryLocalInterface(TabCallback.DESCRIPTOR);
      if (localInterface != null && localInterface instanceof TabCallback) {
        return (TabCallback)localInterface;
      }
      return new Proxy(binder);
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      String descriptor = TabCallback.DESCRIPTOR;
      // Only user transaction codes carry the interface token.
      if (code >= 1 && code <= 16777215) {
        data.enforceInterface(descriptor);
      }
      // For this code the stub answers with its descriptor and skips dispatch. The code lies above
      // the token-checked range, so no token was enforced for it.
      if (code == 1598968902)
      {
        reply.writeString(descriptor);
        return true;
      }
      // Codes 2 to 12 map to the methods; every other code goes to Binder's default handling.
      switch (code)
      {
      case 2:
        notifyCode(data.readInt(), (Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      case 3:
        notifyNamed(data.readString(), (Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      case 4:
        notifyBundleSync((Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        // Only the synchronous codes 4, 5 and 7 write the no-exception header, which the Proxy's
        // readException expects first in the reply.
        reply.writeNoException();
        break;
      case 5:
        notifyNamedSync(data.readString(), (Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        reply.writeNoException();
        break;
      case 6:
        // Arguments are read in the Proxy's write order: int, optional Uri, int as boolean,
        // optional Bundle. Any nonzero int counts as true.
        notifyMedia(data.readInt(), (Uri)TabCallback.ParcelUtils.readNullable(data, Uri.CREATOR), data.readInt() != 0,
          (Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      case 7:
      {
        Bundle result = requestNamed(data.readString(), (Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        reply.writeNoException();
        // The result goes after the header, using the same null marker, so the Proxy can read back
        // null or a Bundle.
        TabCallback.ParcelUtils.writeNullable(reply, result, 1);
        break;
      }
      case 8:
        notifyIntPair(data.readInt(), data.readInt(), (Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      case 9:
        notifyBundle((Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      case 10:
        notifyLayout(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(),
          (Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      case 11:
        sendCallbackOne((Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      case 12:
        sendCallbackTwo((Bundle)TabCallback.ParcelUtils.readNullable(data, Bundle.CREATOR));
        break;
      default:
        return super.onTransact(code, data, reply, flags);
      }
      // Returning true tells Binder the code was handled.
      return true;
    }
    
    public static class Proxy
      implements TabCallback
    {
      /**
       * The binder for the other side; every call is a transact on it.
       */
      public IBinder remote;
      
      public Proxy(IBinder remote)
      {
        this.remote = remote;
      }
      
      @Override
      public void sendCallbackOne(Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          // The token must come first because onTransact enforces it before reading any argument.
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          // Flag 1 is IBinder.FLAG_ONEWAY and the reply Parcel is null, so the call does not wait
          // and nothing is read back.
          remote.transact(11, data, null, 1);
        }
        finally
        {
          // Recycling in finally returns the Parcel to the pool even when transact throws.
          data.recycle();
        }
      }
      
      @Override
      public void sendCallbackTwo(Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(12, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
      
      @Override
      public void notifyIntPair(int paramInt1, int paramInt2, Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          data.writeInt(paramInt1);
          data.writeInt(paramInt2);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(8, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
      
      @Override
      public void notifyCode(int paramInt, Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          data.writeInt(paramInt);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(2, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
      
      @Override
      public void notifyNamedSync(String paramString, Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          data.writeString(paramString);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          // Flag 0 blocks until the Stub finishes; readException rethrows any exception the other
          // side wrote into the reply.
          remote.transact(5, data, reply, 0);
          reply.readException();
        }
        finally
        {
          // Both Parcels are recycled whether or not the call or readException threw.
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void notifyBundleSync(Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(4, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void notifyMedia(int paramInt, Uri paramUri, boolean paramBoolean, Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          data.writeInt(paramInt);
          TabCallback.ParcelUtils.writeNullable(data, paramUri, 0);
          // Encoded as an int because onTransact reads an int and treats any nonzero value as
          // true.
          data.writeInt(paramBoolean ? 1 : 0);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(6, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
      
      @Override
      public IBinder asBinder()
      {
        // Returns the wrapped remote, so passing this proxy on hands over the original binder
        // rather than the wrapper.
        return remote;
      }
      
      @Override
      public void notifyLayout(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          data.writeInt(paramInt1);
          data.writeInt(paramInt2);
          data.writeInt(paramInt3);
          data.writeInt(paramInt4);
          data.writeInt(paramInt5);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(10, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
      
      @Override
      public Bundle requestNamed(String paramString, Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          data.writeString(paramString);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(7, data, reply, 0);
          reply.readException();
          // Yields null when the other side wrote the 0 marker for an absent result.
          return (Bundle)TabCallback.ParcelUtils.readNullable(reply, Bundle.CREATOR);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      @Override
      public void notifyNamed(String paramString, Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          data.writeString(paramString);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(3, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
      
      @Override
      public void notifyBundle(Bundle paramBundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(TabCallback.DESCRIPTOR);
          TabCallback.ParcelUtils.writeNullable(data, paramBundle, 0);
          remote.transact(9, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
}
