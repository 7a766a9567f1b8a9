/*
 * Stand-in for a library type, kept small. Creates a view model from creation extras (a fragment
 * no job reaches).
 */
package function;

import viewmodel.CopiedCreationExtras;

public interface InitializerFactory {
    Object create(CopiedCreationExtras extras);
}
