/*
 * Coroutine body that fills the configuration object from E4.a_2.u() using the osmdroid
 * preferences file. When no stored base path exists on disk, it chooses base and cache folders,
 * falling back to folders under the app's files directory, and saves them with all current
 * settings. Otherwise it loads each setting from the preferences into the configuration. In both
 * cases it then lowers the cache size limits to fit the disk space available and sets the user
 * agent from a string resource. It runs straight through without suspending and returns T2.K_2.a.
 */
package app.itinerary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class OsmdroidConfigLoader extends a3.j_2 implements l3.p_2 {
    public final Context context;

    public OsmdroidConfigLoader(Context context, Y2.e_2 completion) {
        super(2, completion);
        this.context = context;
    }

    @Override // a3.a_2
    public final Y2.e_2 create(Object obj, Y2.e_2 completion) {
        return new OsmdroidConfigLoader(this.context, completion);
    }

    @Override // l3.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((OsmdroidConfigLoader) create((w3.K_2) obj, (Y2.e_2) obj2)).invokeSuspend(T2.K_2.a);
    }

    @Override // a3.a_2
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        n3.a_2.J(obj);
        E4.c_2 configuration = E4.a_2.u();
        Context context = this.context;
        // Every setting below is read from or written to this preferences file, opened in private
        // mode (0).
        SharedPreferences sharedPreferences = context.getSharedPreferences("osmdroid", 0);
        E4.b_2 osmdroidConfiguration = (E4.b_2) configuration;
        String packageName = context.getPackageName();
        try {
            // The version code is appended to the package name, so package p with version code 42
            // gives p/42. If the package lookup fails, D keeps the bare package name.
            packageName = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 128).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        osmdroidConfiguration.D = packageName;
        String string = sharedPreferences.getString("osmdroid.basePath", null);
        HashMap map = osmdroidConfiguration.h;
        // This branch runs on first use, or when the stored base path no longer exists on disk; a
        // valid stored path takes the loading branch instead.
        if (string == null || !new File(string).exists()) {
            File fileDefaultBasePath = osmdroidConfiguration.a(context);
            File fileDefaultCachePath = osmdroidConfiguration.b(context);
            // When the path from a does not exist or fails o0.c_2.L, both folders move under the
            // app's files directory, and mkdirs on tiles also creates its osmdroid parent.
            if (!fileDefaultBasePath.exists() || !o0.c_2.L(fileDefaultBasePath)) {
                fileDefaultBasePath = new File(context.getFilesDir(), "osmdroid");
                fileDefaultCachePath = new File(fileDefaultBasePath, "tiles");
                fileDefaultCachePath.mkdirs();
            }
            // The chosen paths are saved at once, before the fields q and r are set.
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            editorEdit.putString("osmdroid.basePath", fileDefaultBasePath.getAbsolutePath());
            editorEdit.putString("osmdroid.cachePath", fileDefaultCachePath.getAbsolutePath());
            editorEdit.apply();
            osmdroidConfiguration.q = fileDefaultBasePath;
            osmdroidConfiguration.r = fileDefaultCachePath;
            osmdroidConfiguration.g = context.getPackageName();
            // The second editor saves the whole configuration, and its path entries come from
            // a(null) and b(null). Because it is applied after the first editor, its values are
            // the ones kept for the same keys.
            SharedPreferences.Editor editorEdit2 = sharedPreferences.edit();
            editorEdit2.putString("osmdroid.basePath", osmdroidConfiguration.a(null).getAbsolutePath());
            editorEdit2.putString("osmdroid.cachePath", osmdroidConfiguration.b(null).getAbsolutePath());
            editorEdit2.putBoolean("osmdroid.DebugMode", osmdroidConfiguration.b);
            editorEdit2.putBoolean("osmdroid.DebugDownloading", osmdroidConfiguration.e);
            editorEdit2.putBoolean("osmdroid.DebugMapView", osmdroidConfiguration.c);
            editorEdit2.putBoolean("osmdroid.DebugTileProvider", osmdroidConfiguration.d);
            editorEdit2.putBoolean("osmdroid.HardwareAcceleration", osmdroidConfiguration.f);
            editorEdit2.putBoolean("osmdroid.TileDownloaderFollowRedirects", osmdroidConfiguration.B);
            editorEdit2.putString("osmdroid.userAgentValue", osmdroidConfiguration.g);
            // Existing request-property keys are marked for removal before the current entries of
            // map are put, so the stored properties follow map.
            for (String str2 : sharedPreferences.getAll().keySet()) {
                if (str2.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                    editorEdit2.remove(str2);
                }
            }
            // Each entry is stored under the prefix plus its key; for example, key K with value V
            // is saved as the prefix followed by K, holding V.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                editorEdit2.putString("osmdroid.additionalHttpRequestProperty." + ((String) entry.getKey()), (String) entry.getValue());
            }
            editorEdit2.putLong("osmdroid.gpsWaitTime", osmdroidConfiguration.a);
            editorEdit2.putInt("osmdroid.cacheMapTileCount", osmdroidConfiguration.i);
            editorEdit2.putInt("osmdroid.tileDownloadThreads", osmdroidConfiguration.j);
            editorEdit2.putInt("osmdroid.tileFileSystemThreads", osmdroidConfiguration.k);
            editorEdit2.putInt("osmdroid.tileDownloadMaxQueueSize", osmdroidConfiguration.l);
            editorEdit2.putInt("osmdroid.tileFileSystemMaxQueueSize", osmdroidConfiguration.m);
            editorEdit2.putLong("osmdroid.ExpirationExtendedDuration", osmdroidConfiguration.s);
            // ExpirationOverride is written only when t is non-null; a null t leaves any stored
            // value untouched.
            Long l = osmdroidConfiguration.t;
            if (l != null) {
                editorEdit2.putLong("osmdroid.ExpirationOverride", l.longValue());
            }
            editorEdit2.putInt("osmdroid.ZoomSpeedDefault", osmdroidConfiguration.u);
            editorEdit2.putInt("osmdroid.animationSpeedShort", osmdroidConfiguration.v);
            editorEdit2.putBoolean("osmdroid.mapViewRecycler", osmdroidConfiguration.w);
            editorEdit2.putInt("osmdroid.cacheTileOvershoot", osmdroidConfiguration.x);
            editorEdit2.putBoolean("osmdroid.enforceTileSystemBounds", osmdroidConfiguration.C);
            editorEdit2.apply();
        } else {
            // Each stored value is read with the field's current value as the default, so a key
            // missing from the preferences leaves its field unchanged.
            osmdroidConfiguration.q = new File(sharedPreferences.getString("osmdroid.basePath", osmdroidConfiguration.a(context).getAbsolutePath()));
            osmdroidConfiguration.r = new File(sharedPreferences.getString("osmdroid.cachePath", osmdroidConfiguration.b(context).getAbsolutePath()));
            osmdroidConfiguration.b = sharedPreferences.getBoolean("osmdroid.DebugMode", osmdroidConfiguration.b);
            osmdroidConfiguration.e = sharedPreferences.getBoolean("osmdroid.DebugDownloading", osmdroidConfiguration.e);
            osmdroidConfiguration.c = sharedPreferences.getBoolean("osmdroid.DebugMapView", osmdroidConfiguration.c);
            osmdroidConfiguration.d = sharedPreferences.getBoolean("osmdroid.DebugTileProvider", osmdroidConfiguration.d);
            osmdroidConfiguration.f = sharedPreferences.getBoolean("osmdroid.HardwareAcceleration", osmdroidConfiguration.f);
            // Unlike the other settings, the user agent falls back to the package name, not to the
            // current value of g.
            osmdroidConfiguration.g = sharedPreferences.getString("osmdroid.userAgentValue", context.getPackageName());
            // Request properties are rebuilt from the preferences, replacing whatever map held
            // before.
            if (map != null) {
                map.clear();
                for (String str3 : sharedPreferences.getAll().keySet()) {
                    if (str3 != null && str3.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                        // substring(39) removes the 39-character prefix
                        // osmdroid.additionalHttpRequestProperty., so the prefix followed by K
                        // becomes the key K.
                        map.put(str3.substring(39), sharedPreferences.getString(str3, null));
                    }
                }
            }
            osmdroidConfiguration.a = sharedPreferences.getLong("osmdroid.gpsWaitTime", osmdroidConfiguration.a);
            // Thread and queue values are narrowed to short, so a stored int outside that range
            // wraps; for example, 40000 becomes -25536.
            osmdroidConfiguration.j = (short) sharedPreferences.getInt("osmdroid.tileDownloadThreads", osmdroidConfiguration.j);
            osmdroidConfiguration.k = (short) sharedPreferences.getInt("osmdroid.tileFileSystemThreads", osmdroidConfiguration.k);
            osmdroidConfiguration.l = (short) sharedPreferences.getInt("osmdroid.tileDownloadMaxQueueSize", osmdroidConfiguration.l);
            osmdroidConfiguration.m = (short) sharedPreferences.getInt("osmdroid.tileFileSystemMaxQueueSize", osmdroidConfiguration.m);
            long extendedDuration = sharedPreferences.getLong("osmdroid.ExpirationExtendedDuration", osmdroidConfiguration.s);
            // A negative stored duration becomes 0; for example, -5 gives 0, and 600 stays 600.
            if (extendedDuration < 0) {
                osmdroidConfiguration.s = 0L;
            } else {
                osmdroidConfiguration.s = extendedDuration;
            }
            osmdroidConfiguration.w = sharedPreferences.getBoolean("osmdroid.mapViewRecycler", osmdroidConfiguration.w);
            osmdroidConfiguration.u = sharedPreferences.getInt("osmdroid.ZoomSpeedDefault", osmdroidConfiguration.u);
            osmdroidConfiguration.v = sharedPreferences.getInt("osmdroid.animationSpeedShort", osmdroidConfiguration.v);
            osmdroidConfiguration.x = (short) sharedPreferences.getInt("osmdroid.cacheTileOvershoot", osmdroidConfiguration.x);
            osmdroidConfiguration.B = sharedPreferences.getBoolean("osmdroid.TileDownloaderFollowRedirects", osmdroidConfiguration.B);
            // This setting defaults to false rather than to the current value of C.
            osmdroidConfiguration.C = sharedPreferences.getBoolean("osmdroid.enforceTileSystemBounds", false);
            // The override is read only when its key is present, and a stored -1 means no
            // override, so t goes back to null; any other value, such as 3600, is kept.
            if (sharedPreferences.contains("osmdroid.ExpirationOverride")) {
                long expirationOverride = sharedPreferences.getLong("osmdroid.ExpirationOverride", -1L);
                osmdroidConfiguration.t = Long.valueOf(expirationOverride);
                if (expirationOverride == -1) {
                    osmdroidConfiguration.t = null;
                }
            }
        }
        // The space the cache could use is the free space of the b(null) directory plus the
        // current size of its cache.db; a missing file counts as 0.
        File file2 = new File(osmdroidConfiguration.b(null).getAbsolutePath() + File.separator + "cache.db");
        long length = file2.exists() ? file2.length() : 0L;
        long freeSpace = osmdroidConfiguration.b(null).getFreeSpace();
        long cacheSizeTrigger = osmdroidConfiguration.n;
        long availableSpace = freeSpace + length;
        // Lower the cache size limits when they exceed the space the cache could use.
        if (cacheSizeTrigger > availableSpace) {
            double available = availableSpace;
            // For example, with 1000 MB available and n at 2000 MB, n becomes 950 MB and o becomes
            // 900 MB. When n already fits, neither limit changes.
            osmdroidConfiguration.n = (long) (0.95 * available);
            osmdroidConfiguration.o = (long) (available * 0.9);
        }
        // The user agent is set last from a string resource, replacing the value either branch
        // left in g, including the one just saved to preferences.
        String userAgent = context.getString(2131492872);
        ((E4.b_2) configuration).g = userAgent;
        return T2.K_2.a;
    }
}
