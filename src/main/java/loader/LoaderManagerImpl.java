package loader;

import android.support.v4.media.session.o_2;

import androidx.lifecycle.X_2;
import androidx.lifecycle.t_2;

public final class LoaderManagerImpl extends LoaderManager {
    public final t_2 lifecycleOwner;

    public LoaderManagerImpl(t_2 owner, X_2 store) {
        this.lifecycleOwner = owner;
        o_2 provider = new o_2(store, LoaderViewModel.factory, 0);
        // Local and anonymous classes have no canonical name, so they are rejected here.
        String canonicalName = LoaderViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key follows the androidx.lifecycle default-key format: prefix, then canonical class
        // name.
        LoaderViewModel viewModel = (LoaderViewModel) provider.k(LoaderViewModel.class, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName);
    }

    @Override
    public final String toString() {
        // 128 is only an initial capacity hint.
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        t_2 lifecycleOwner = this.lifecycleOwner;

        if (lifecycleOwner == null) {
            sb.append("null");
        } else {
            String className = lifecycleOwner.getClass().getSimpleName();
            // Anonymous classes have an empty simple name. The fallback keeps the part after the
            // last dot, for example "Foo$1" from "com.x.Foo$1".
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
        // Closes both the owner's brace and the outer one, as in "LoaderManager{1a2b in
        // Main{3c4d}}".
        sb.append("}}");
        return sb.toString();
    }
}
