/*
 * Member-less interface; it carries no contract beyond the type itself.
 */
package com.google.android.material.timepicker;

public interface q_2 {
  // This is intentionally empty.
}
