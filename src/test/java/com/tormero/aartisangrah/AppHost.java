package com.tormero.aartisangrah;

import android.app.Application;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The host's part that Robolectric leaves out: the process name, the two content providers of the
 * manifest that it does not create, and what its MediaPlayer knows of the app's sounds.
 */
public final class AppHost {

    public static final int TRACK_MILLIS = 185000;

    private AppHost() {
    }

    /**
     * WorkManager and the startup library that starts it keep the first application they were
     * given for the whole process; each test has its own, so they start anew for that one.
     */
    private static void forgetWorkManager() {
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(AppInitializer.class, "sInstance");
        WorkManagerImpl.setDelegate(null);
    }

    private static void clear(Class<?> holder, String singleton) {
        try {
            Field instance = holder.getDeclaredField(singleton);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Readies the application Robolectric made for this test, as a device would have it.
     */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        app.getApplicationInfo().processName = pkg;
        // Both libraries keep process-wide singletons that outlive a test's application.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, pkg + ".firebaseinitprovider");
        forgetWorkManager();
        Robolectric.setupContentProvider(InitializationProvider.class, pkg + ".androidx-startup");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
        return app;
    }
}
