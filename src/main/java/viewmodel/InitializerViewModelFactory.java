/*
 * Creates view models by matching the requested class against a list of initializers and calling
 * the matching factory.
 */
package viewmodel;

import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModel;
import java.util.Objects;

public final class InitializerViewModelFactory implements V_2 {
    public final ViewModelInitializer[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer... initializers) {
        this.initializers = initializers;
    }

    @Override
	public final ViewModel a(Class modelClass, CopiedCreationExtras extras) {
        ViewModel viewModel = null;

        // Every initializer is checked, so with two for one class the later one's result wins, and
        // a non-ViewModel result resets it to null.
        for (ViewModelInitializer initializer : initializers) {
            if (Objects.equals(initializer.clazz, modelClass)) {
                Object created = initializer.factory.create(extras);
                viewModel = created instanceof ViewModel ? (ViewModel) created : null;
            }
        }
        // No match, or a last match that gave no ViewModel, ends in IllegalArgumentException.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        } else {
            return viewModel;
        }
    }
}
