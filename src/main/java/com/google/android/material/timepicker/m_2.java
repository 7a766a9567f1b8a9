/*
 * Gesture listener that reports double taps to a TimePickerView hook; returning false leaves the
 * double tap unconsumed for other handling.
 */
package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class m_2 extends GestureDetector.SimpleOnGestureListener {
  public final TimePickerView a;

  public m_2(TimePickerView timePickerView) {
    this.a = timePickerView;
  }

  @Override
  public final boolean onDoubleTap(MotionEvent e) {
    TimePickerView.access$100(a);
    return false;
  }
}
