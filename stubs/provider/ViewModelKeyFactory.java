/*
 * Stand-in for a library type, kept small. The factory that LoaderViewModel hands to its provider
 * (a fragment no job reaches).
 */
package provider;

public final class ViewModelKeyFactory {
    public final int mode;

    public ViewModelKeyFactory(int mode) {
        this.mode = mode;
    }
}
