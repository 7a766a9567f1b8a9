/*
 * Pairs a view-model class with a factory; the factory is always L_2.a, whatever class is given.
 */
package viewmodel;

import function.InitializerFactory;

import androidx.lifecycle.L_2;

public final class ViewModelInitializer {
    public final Class clazz;
    public final InitializerFactory factory;

    public ViewModelInitializer(Class clazz) {
        this.clazz = clazz;
        this.factory = L_2.a;
    }
}
