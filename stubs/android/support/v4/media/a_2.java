/*
 * Stand-in for a library type, kept small. The smallest base that the animation listener and
 * executor fragments compile against; no job reaches them. Each callback does nothing until a
 * subclass overrides it.
 */
package android.support.v4.media;

import android.view.View;

public class a_2 {
    public void a() {
    }

    public void c(View view) {
    }

    public void d() {
    }
}
