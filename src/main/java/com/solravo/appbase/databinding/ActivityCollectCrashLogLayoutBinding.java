/*
 * Gives typed access to the nine views of the crash-log collection layout. inflate builds the view
 * tree from R.layout.activity_collect_crash_log_layout and passes its root to bind, which looks up
 * each required child by id and fails at the first one that is absent. Callers may also call bind
 * directly on a tree they inflated themselves. The root must be a LinearLayout and every listed id
 * must exist below it, or no binding is returned.
 */
package com.solravo.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.appbase.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityCollectCrashLogLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cacheCheck;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final CheckBox logCheck;

  @NonNull
  public final CheckBox roadCheck;

  @NonNull
  public final LinearLayout roadLayout;

  @NonNull
  public final TextView roadList;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tips;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * is set for the binding's whole lifetime.
   */
  private ActivityCollectCrashLogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cacheCheck, @NonNull FrameLayout loading, @NonNull CheckBox logCheck,
      @NonNull CheckBox roadCheck, @NonNull LinearLayout roadLayout, @NonNull TextView roadList,
      @NonNull Button shareButton, @NonNull SpinKitView spinKit, @NonNull TextView tips) {
    this.rootView = rootView;
    this.cacheCheck = cacheCheck;
    this.loading = loading;
    this.logCheck = logCheck;
    this.roadCheck = roadCheck;
    this.roadLayout = roadLayout;
    this.roadList = roadList;
    this.shareButton = shareButton;
    this.spinKit = spinKit;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectCrashLogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectCrashLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root; the parent, when given,
    // only supplies layout parameters. Attaching is done by hand below, and attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_collect_crash_log_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectCrashLogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing view
    // in the order below; e.g. with both log_check and tips absent, the message names log_check.
    missingId: {
      id = R.id.cache_check;
      CheckBox cacheCheck = ViewBindings.findChildViewById(rootView, id);
      if (cacheCheck == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.log_check;
      CheckBox logCheck = ViewBindings.findChildViewById(rootView, id);
      if (logCheck == null) {
        break missingId;
      }

      id = R.id.road_check;
      CheckBox roadCheck = ViewBindings.findChildViewById(rootView, id);
      if (roadCheck == null) {
        break missingId;
      }

      id = R.id.road_layout;
      LinearLayout roadLayout = ViewBindings.findChildViewById(rootView, id);
      if (roadLayout == null) {
        break missingId;
      }

      id = R.id.road_list;
      TextView roadList = ViewBindings.findChildViewById(rootView, id);
      if (roadList == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityCollectCrashLogLayoutBinding((LinearLayout) rootView, cacheCheck, loading,
          logCheck, roadCheck, roadLayout, roadList, shareButton, spinKit, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
