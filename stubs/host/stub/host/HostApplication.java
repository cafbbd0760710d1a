// Stand-in for Unity's host process (not the app): before the game's own Application starts, it
// starts the backend stand-in on a loopback port and writes the SDK's base-URL setting
// (cs_gamesdk_base_url) so that every request of the app goes there, and mounts the device's shared
// storage as a phone has it. Then GameApplication runs as is.
package stub.host;

import android.content.Context;
import android.os.Environment;

import com.elteto.unitycallasjar.GameApplication;

import org.robolectric.shadows.ShadowEnvironment;

import stub.backend.BackendStub;

public class HostApplication extends GameApplication {
    public static BackendStub backend;

    @Override
    public void onCreate() {
        backend = new BackendStub();
        backend.start(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE).edit()
                .putString("cs_gamesdk_base_url", backend.baseUrl()).commit();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (backend != null) backend.stop();
    }
}
