/*
 * Stand-in for a library type, kept small. The entries a LoaderViewModel stores (a fragment no job
 * reaches).
 */
package collection;

public final class ObjectList {
    public Object[] values = new Object[0];
    public int size;
}
