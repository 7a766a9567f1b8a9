/*
 * Runs after each edit of the combo view's text and uses formatText to decide what the chip shows,
 * so the chip is never left blank.
 */
package com.google.android.material.timepicker;

import android.text.Editable;
import android.text.TextUtils;

import com.google.android.material.internal.L_2;

/**
 * A simple text watcher for {@link ChipTextInputComboView} that copies the formatted text into
 * its {@link ChipTextInputComboView#chip}, falling back to "00" when the text is empty.
 */
public final class b_2 extends L_2 {

  public final ChipTextInputComboView a;

  public b_2(ChipTextInputComboView a) {
    this.a = a;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    if (TextUtils.isEmpty(s)) {
      a.chip.setText(a.formatText("00"));
      return;
    }

    String text = a.formatText(s);
    // The formatted result gets its own emptiness check; an empty result falls back to the same
    // padded "00" text used for empty input.
    if (TextUtils.isEmpty(text)) {
      text = a.formatText("00");
    }
    a.chip.setText(text);
  }
}
