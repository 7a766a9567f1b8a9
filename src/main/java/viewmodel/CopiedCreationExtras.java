/*
 * Starts a new extras object holding every entry of the given one's map.
 */
package viewmodel;

public final class CopiedCreationExtras extends MutableCreationExtras {
    public CopiedCreationExtras(MutableCreationExtras initialExtras) {
        map.putAll(initialExtras.map);
    }
}
