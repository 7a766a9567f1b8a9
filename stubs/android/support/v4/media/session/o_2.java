/*
 * Stand-in for a library type, kept small. The smallest view-model provider that LoaderManagerImpl
 * compiles against; no job reaches it.
 */
package android.support.v4.media.session;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.X_2;

import provider.ViewModelKeyFactory;

public final class o_2 {
    public o_2(X_2 store, ViewModelKeyFactory factory, int mode) {
    }

    public final ViewModel k(Class modelClass, String key) {
        return null;
    }
}
