/*
 * Sizes the clock face once it is actually shown: the first pre-draw pass with the view visible
 * sets the label radius, and the listener then removes itself.
 */
package com.google.android.material.timepicker;

import android.view.ViewTreeObserver;

public final class c_2 implements ViewTreeObserver.OnPreDrawListener {

  public final ClockFaceView a;

  public c_2(ClockFaceView a) {
    this.a = a;
  }

  @Override
  public final boolean onPreDraw() {
    if (!a.isShown()) {
      return true;
    }

    a.getViewTreeObserver().removeOnPreDrawListener(this);

    // Set the clock face radius.
    int labelPadding =
        a.getHeight() / 2 - a.clockHandView.getSelectorRadius() - a.clockHandPadding;
    // Half the height, minus the selector radius and the hand padding: height 300, radius 24 and
    // padding 10 give 116.
    a.setRadius(labelPadding);
    return true;
  }
}
