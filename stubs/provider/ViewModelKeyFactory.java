/*
 * Stand-in for a library type, kept small. The factory that LoaderViewModel hands to its provider
 * (a fragment no job reaches).
 */
package provider;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelKeyFactory implements ViewModelProvider.Factory {
    public final int mode;

    public ViewModelKeyFactory(int mode) {
        this.mode = mode;
    }
}
