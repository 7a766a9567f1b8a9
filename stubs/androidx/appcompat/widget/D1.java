/*
 * Stand-in for a library type, kept small. Holds the view whose visibility an AnimationListener
 * sets (a fragment no job reaches).
 */
package androidx.appcompat.widget;

import android.view.View;

public final class D1 {
    public View a;
}
