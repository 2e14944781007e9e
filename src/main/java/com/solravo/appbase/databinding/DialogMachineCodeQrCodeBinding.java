/*
 * Gives typed access to the ImageView of the machine-code QR-code dialog layout and to its
 * LinearLayout root. The one-argument inflate forwards to the three-argument form with no parent,
 * which inflates R.layout.dialog_machine_code_qr_code and then calls bind to resolve the image
 * view by id.
 */
package com.solravo.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.appbase.R;

public final class DialogMachineCodeQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogMachineCodeQrCodeImageview;

  private DialogMachineCodeQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogMachineCodeQrCodeImageview) {
    this.rootView = rootView;
    this.dialogMachineCodeQrCodeImageview = dialogMachineCodeQrCodeImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMachineCodeQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout parameters for the root view, and
    // nothing attaches it; the caller must add getRoot() to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMachineCodeQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_machine_code_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMachineCodeQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.dialog_machine_code_qr_code_imageview;
      ImageView dialogMachineCodeQrCodeImageview = ViewBindings.findChildViewById(rootView, id);
      if (dialogMachineCodeQrCodeImageview == null) {
        break missingId;
      }

      return new DialogMachineCodeQrCodeBinding((LinearLayout) rootView,
          dialogMachineCodeQrCodeImageview);
    }
    // Only reached on a failed lookup; id still holds the image view's id, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
