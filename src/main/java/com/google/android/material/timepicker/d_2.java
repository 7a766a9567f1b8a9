/*
 * Accessibility delegate for one clock-face label. It orders labels for traversal, marks the label
 * as clickable, and turns an accessibility click into a synthetic tap on the clock hand.
 */
package com.google.android.material.timepicker;

import G.i_2;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class d_2 extends F.c_2 {
  public final ClockFaceView d;

  public d_2(ClockFaceView clockFace) {
    this.d = clockFace;
  }

  @Override
  public final void d(View host, G.j_2 info) {
    this.a.onInitializeAccessibilityNodeInfo(host, info.a);

    // Each label must carry an Integer tag under this id giving its position; without one, the
    // unboxing fails.
    int tag = (Integer) host.getTag(2131231023);
    // Labels after the first are read after the previous pooled label, so a label tagged 3 follows
    // textViewPool entry 2.
    if (tag > 0) {
      info.a.setTraversalAfter((View) d.textViewPool.get(tag - 1));
    }

    info.g(i_2.d(0, 1, tag, 1, false, host.isSelected()));
    info.a.setClickable(true);
    info.b(G.h_2.g);
  }

  @Override
  public final boolean g(View host, int action, Bundle args) {
    // 16 is the accessibility click action: simulate a tap on the center of the label
    if (action == 16) {
      // Both events share one timestamp and the centre of the label's hit rect, so the hand sees
      // an instant tap on the label; textViewRect is scratch space shared by every call.
      long eventTime = SystemClock.uptimeMillis();
      host.getHitRect(d.textViewRect);
      float touchX = d.textViewRect.centerX();
      float touchY = d.textViewRect.centerY();
      d.clockHandView.onTouchEvent(
          MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, touchX, touchY, 0));
      d.clockHandView.onTouchEvent(
          MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_UP, touchX, touchY, 0));

      return true;
    }
    // Any action other than click keeps its default handling.
    return super.g(host, action, args);
  }
}
