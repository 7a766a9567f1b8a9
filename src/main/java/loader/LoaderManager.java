/*
 * The base of LoaderManagerImpl (a fragment no job reaches).
 */
package loader;

public abstract class LoaderManager {
}
