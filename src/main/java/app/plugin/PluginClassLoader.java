/*
 * A child-first class loader: for any class outside java.* and android.* it searches its own path
 * before the parent. When that search fails, it logs a warning and falls back to normal parent
 * delegation.
 */
package app.plugin;

import android.util.Log;

import dalvik.system.PathClassLoader;

public final class PluginClassLoader extends PathClassLoader {

    public static final String LOG_TAG = "a";

    public PluginClassLoader(String path, ClassLoader classLoader) {
        super(path, classLoader);
    }

    // Looks in this loader first for everything outside java.* and android.*
    @Override
    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("java.") || name.startsWith("android.")) {
            return super.loadClass(name, resolve);
        }
        try {
            return findClass(name);
        } catch (ClassNotFoundException e) {
            Log.w(LOG_TAG, "Cannot find The class:" + name);
        }
        // This is reached only after a local miss. The parent lookup can still throw
        // ClassNotFoundException to the caller.
        return super.loadClass(name, resolve);
    }
}
