/*
 * Wraps a layout whose FrameLayout root holds a single MaterialEditText, exposing it as
 * materialEditText. inflate builds R.layout.metre_foot_material_edit_text_layout and calls bind,
 * which finds the edit text by id and throws when it is absent, so code using the field never sees
 * null.
 */
package com.solravo.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.appbase.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class MetreFootMaterialEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialEditText materialEditText;

  private MetreFootMaterialEditTextLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialEditText materialEditText) {
    this.rootView = rootView;
    this.materialEditText = materialEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetreFootMaterialEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetreFootMaterialEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the parent is passed with attachToRoot false, the root gets parent-derived layout
    // parameters but stays detached until addView runs; with attachToParent true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.metre_foot_material_edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetreFootMaterialEditTextLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.material_edit_text;
      MaterialEditText materialEditText = ViewBindings.findChildViewById(rootView, id);
      if (materialEditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new MetreFootMaterialEditTextLayoutBinding((FrameLayout) rootView, materialEditText);
    }
    // id still names material_edit_text here, the only lookup, so the message reports its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
