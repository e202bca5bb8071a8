/*
 * Wraps a remote handle so that equality and hashing are answered by calls on that handle. Any
 * RemoteException is turned into an unchecked RuntimeRemoteException.
 */
package app.geo;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.libraries.navigation.internal.mt.bl_2;

public final class RemoteHandle {
    private final com.google.android.libraries.navigation.internal.np.x_2 handle;

    public RemoteHandle(com.google.android.libraries.navigation.internal.np.x_2 handle) {
        this.handle = bl_2.a(handle);
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is not a RemoteHandle, including null, is unequal without a remote call.
        if (!(other instanceof RemoteHandle)) {
            return false;
        } else {
            try {
                return this.handle.a(((RemoteHandle) other).handle);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    @Override
    public final int hashCode() {
        try {
            // Object identity plays no part here; the hash comes entirely from the wrapped handle.
            return this.handle.e();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
