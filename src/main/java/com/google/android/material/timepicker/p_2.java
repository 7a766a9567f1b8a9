/*
 * Declares no methods at all, so it imposes nothing on implementers.
 */
package com.google.android.material.timepicker;

public interface p_2 {
  // This is intentionally empty.
}
