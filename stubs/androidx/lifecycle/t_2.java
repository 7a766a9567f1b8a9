/*
 * Stand-in for a library type, kept small. The smallest lifecycle owner that LoaderManagerImpl
 * compiles against; no job reaches it.
 */
package androidx.lifecycle;

public interface t_2 {
}
