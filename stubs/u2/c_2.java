// Stand-in for Google Pay's IPayButtonCreator proxy over a module's binder.
package u2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.wallet.button.ButtonOptions;

public final class c_2 implements IInterface {
    private final IBinder remote;

    public c_2(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** The remote creator's button; no creator runs here, so the call fails. */
    public S1.b_2 T(S1.b_2 contexts, ButtonOptions options) throws RemoteException {
        throw new RemoteException("No pay button creator");
    }
}
