/*
 * Stand-in for a library type, kept small. A view-model factory that builds from creation extras
 * (a fragment no job reaches).
 */
package androidx.lifecycle;

import viewmodel.CopiedCreationExtras;

public interface V_2 {
    ViewModel a(Class modelClass, CopiedCreationExtras extras);
}
