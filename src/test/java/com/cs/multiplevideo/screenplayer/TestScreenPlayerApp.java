package com.cs.multiplevideo.screenplayer;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import com.bumptech.glide.Glide;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;

/**
 * Robolectric instantiates this instead of ScreenPlayerApp: it first tries "Test" + the manifest's
 * application class name, in the same package. Robolectric makes a new Application for every test
 * but keeps library singletons (one class loader per SDK), and it does not create the manifest's
 * content providers before Application.onCreate() as Android does. This class fixes both.
 */
public class TestScreenPlayerApp extends ScreenPlayerApp {
    @Override
    public void onCreate() {
        resetLibrarySingletons();
        createManifestProviders(); // androidx.startup.InitializationProvider -> ProcessLifecycleOwner
        super.onCreate();
    }

    private void createManifestProviders() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> c = (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.buildContentProvider(c).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resetLibrarySingletons() {
        Glide.tearDown();
        // AppInitializer remembers the components it ran, and the previous test's Application.
        set(AppInitializer.class, null, "sInstance", null);
        // ProcessLifecycleOwner is one object per JVM: put its activity counters back to a fresh start;
        // the new InitializationProvider attaches it to this test's Application.
        Object owner = ProcessLifecycleOwner.get();
        set(owner.getClass(), owner, "startedCounter", 0);
        set(owner.getClass(), owner, "resumedCounter", 0);
        set(owner.getClass(), owner, "pauseSent", true);
        set(owner.getClass(), owner, "stopSent", true);
    }

    private static void set(Class<?> c, Object target, String field, Object value) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("library changed: " + c.getName() + "." + field, e);
        }
    }
}
