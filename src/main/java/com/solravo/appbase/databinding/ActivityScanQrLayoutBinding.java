/*
 * View binding for a layout whose root is a FrameLayout and which exposes no child views. Both
 * inflate overloads end in bind, which wraps the root. getRoot returns it for setContentView or
 * for adding to a parent.
 */
package com.solravo.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solravo.appbase.R;

/**
 * Holds activity_scan_qr_layout, an empty FrameLayout that ScanActivity shows behind the scanner.
 */
public final class ActivityScanQrLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityScanQrLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; the view is added by
    // hand below when asked.
    View root = inflater.inflate(R.layout.activity_scan_qr_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrLayoutBinding bind(@NonNull View rootView) {
    // The annotation is not enforced for Java callers, so null is checked here and reported by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the root is a FrameLayout.
    return new ActivityScanQrLayoutBinding((FrameLayout) rootView);
  }
}
