/*
 * Immutable value of four ints that is compared by value and can be saved to and restored from a
 * Parcel.
 */
package com.google.android.material.timepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class j_2 implements Parcelable {
  public final int b;
  public final int c;
  public final int d;
  public final int a;

  /**
   * Reads the fields in exactly the order writeToParcel writes them (b, c, d, a); changing either
   * order without the other corrupts the restored value.
   */
  public j_2(Parcel in) {
    this.b = in.readInt();
    this.c = in.readInt();
    this.d = in.readInt();
    this.a = in.readInt();
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(b);
    dest.writeInt(c);
    dest.writeInt(d);
    dest.writeInt(a);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof j_2)) {
      return false;
    }

    j_2 time = (j_2) o;
    // All four fields take part, and hashCode uses the same four, so equal values always hash
    // alike.
    return b == time.b && c == time.c && a == time.a && d == time.d;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {a, b, c, d});
  }

  public static final Parcelable.Creator<j_2> CREATOR = new android.support.v4.media.b_2(27);
}
