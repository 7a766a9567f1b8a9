/*
 * Click listener that hands every click to a static TimePickerView hook for the view it captured.
 */
package com.google.android.material.timepicker;

import android.view.View;

public final class l_2 implements View.OnClickListener {
  public final TimePickerView a;

  public l_2(TimePickerView a) {
    this.a = a;
  }

  @Override
  public final void onClick(View v) {
    TimePickerView.access$000(a);
  }
}
