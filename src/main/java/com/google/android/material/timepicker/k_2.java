/*
 * Forwards toggle-group check changes to TimePickerView's static handler, passing the owning view,
 * the group, the checked id and the state unchanged.
 */
package com.google.android.material.timepicker;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class k_2 implements q0.f_2 {
  public final TimePickerView a;

  public k_2(TimePickerView a) {
    this.a = a;
  }

  public final void a(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
    TimePickerView.a(a, group, checkedId, isChecked);
  }
}
