/*
 * Stand-in for a library type, kept small. The smallest view-model store that LoaderManagerImpl
 * compiles against; no job reaches it.
 */
package androidx.lifecycle;

public class X_2 {
}
