/*
 * Stand-in for a library type, kept small. Creation extras whose entries can be changed (a
 * fragment no job reaches).
 */
package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableCreationExtras {
    public final Map map = new LinkedHashMap();
}
