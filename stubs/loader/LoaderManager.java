/*
 * Stand-in for a library type, kept small. The base of LoaderManagerImpl (a fragment no job
 * reaches).
 */
package loader;

public abstract class LoaderManager {
}
