/*
 * Binder interface with one call that sends a Bundle and gets a Bundle back. Stub.asInterface
 * turns an IBinder into this interface. It uses the local implementation when one is in the same
 * process; otherwise it wraps the binder in Proxy, which marshals the call through Parcels.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import e1.b_2;
import e1.c_2;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class Stub extends b_2 implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder iBinder) {
            // A null binder gives null rather than a Proxy, so callers must check the result.
            if (iBinder == null) {
                return null;
            }
            // Only an in-process binder returns its registered object here; a remote binder
            // returns null, which fails instanceof and falls through to Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (queryLocalInterface instanceof InstallReferrerService) {
                return (InstallReferrerService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static final class Proxy extends e1.a_2 implements InstallReferrerService {
            Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                // The remote side checks this interface token before reading the arguments, so it
                // must match the descriptor used in asInterface.
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int ignored = c_2.a;
                // Writes 1 to mark that a Bundle follows; bundle must not be null, since
                // writeToParcel is called on it directly.
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
                Parcel reply = C(data);
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // The reply begins with a flag: 0 means a null Bundle, and any other value means a
                // Bundle follows for Bundle.CREATOR to read.
                Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
                reply.recycle();
                return result;
            }
        }
    }
}
