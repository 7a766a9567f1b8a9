/*
 * Stand-in for a library type, kept small. Holds the factory that every ViewModelInitializer
 * shares (a fragment no job reaches).
 */
package androidx.lifecycle;

import function.InitializerFactory;

public final class L_2 {
    public static InitializerFactory a;
}
