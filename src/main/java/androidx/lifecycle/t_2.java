/*
 * The smallest lifecycle owner that LoaderManagerImpl compiles against; no job reaches it.
 */
package androidx.lifecycle;

public interface t_2 {
}
