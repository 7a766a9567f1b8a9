/*
 * ViewModel holding an ObjectList of entries, built through a shared static ViewModelKeyFactory;
 * on clearing, an empty list has its slots up to size nulled and size reset to zero.
 */
package loader;

import provider.ViewModelKeyFactory;

import util.MathUtils;

import androidx.lifecycle.ViewModel;

import collection.ObjectList;

public final class LoaderViewModel extends ViewModel {
    /**
     * One factory for all instances; LoaderManagerImpl hands it to ViewModelProvider.
     */
    public static final ViewModelKeyFactory factory = new ViewModelKeyFactory(1);
    public final ObjectList store = new ObjectList();

    @Override
    public final void onCleared() {
        ObjectList store = this.store;
        int size = store.size;

        // Stored entries cannot be cleared here
        if (size > 0) {
            MathUtils.castValue(store.values[0]);
            throw null;
        }

        Object[] content = store.values;

        for (int i = 0; i < size; ++i) {
            content[i] = null;
        }

        // Resetting size after nulling leaves the list empty while keeping its backing array.
        store.size = 0;
    }
}
