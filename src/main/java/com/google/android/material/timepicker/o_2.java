/*
 * Interface with no members; implementing it adds no methods to a class.
 */
package com.google.android.material.timepicker;

public interface o_2 {
  // This is intentionally empty.
}
