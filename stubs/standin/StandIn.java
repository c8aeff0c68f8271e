// Helper shared by the stand-ins in stubs/ for outside services (Firebase Realtime Database, Storage, Auth):
// they need the app's context, but the app hands them none.
package standin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The context is looked up on each use through ActivityThread.currentApplication(), which also
 * answers under Robolectric (a new application for each test).
 */
public final class StandIn {
    private StandIn() {
    }

    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
