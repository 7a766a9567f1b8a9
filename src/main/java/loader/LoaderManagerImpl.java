/*
 * Loader manager bound to a lifecycle owner: the constructor fetches the LoaderViewModel from the
 * given ViewModelStore under the provider's default key, and toString describes the manager and
 * its owner.
 */
package loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class LoaderManagerImpl extends LoaderManager {
    public final LifecycleOwner lifecycleOwner;

    public LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        this.lifecycleOwner = owner;
        ViewModelProvider provider = new ViewModelProvider(store, LoaderViewModel.factory);
        String canonicalName = LoaderViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            // getCanonicalName is null for local and anonymous classes, and the key below can't be
            // built without it.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default one ViewModelProvider builds for a class lookup, so lookups
        // by class alone share this instance.
        LoaderViewModel viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, LoaderViewModel.class);
    }

    @Override
    public final String toString() {
        // Yields e.g. LoaderManager{1b6d3586 in MainActivity{4554617c}}, both numbers being
        // identity hashes in hex.
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;

        if (lifecycleOwner == null) {
            sb.append("null");
        } else {
            String className = lifecycleOwner.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the full name is cut after its last
            // dot: app.MainActivity$1 becomes MainActivity$1.
            if (className.length() <= 0) {
                className = lifecycleOwner.getClass().getName();
                int i = className.lastIndexOf('.');
                if (i > 0) {
                    className = className.substring(i + 1);
                }
            }
            sb.append(className);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(lifecycleOwner)));
        }
        sb.append("}}");
        return sb.toString();
    }
}
