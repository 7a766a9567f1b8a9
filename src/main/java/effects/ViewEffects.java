/*
 * Removes a view's render effect, ending any blur set on it.
 */
package effects;

import android.view.View;

public final class ViewEffects {
    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
