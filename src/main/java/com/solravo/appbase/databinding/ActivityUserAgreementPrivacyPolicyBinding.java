/*
 * Wraps the user-agreement and privacy-policy layout, whose LinearLayout root must contain one
 * TextView with id activity_user_agreement_privacy_policy_textview. inflate creates the tree from
 * R.layout.activity_user_agreement_privacy_policy and delegates to bind, which resolves the text
 * view or throws.
 */
package com.solravo.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.appbase.R;

public final class ActivityUserAgreementPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityUserAgreementPrivacyPolicyTextview;

  private ActivityUserAgreementPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityUserAgreementPrivacyPolicyTextview) {
    this.rootView = rootView;
    this.activityUserAgreementPrivacyPolicyTextview = activityUserAgreementPrivacyPolicyTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout parameters; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_agreement_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, the labeled block exits either by returning the binding or by breaking
    // with id set to the text view's id, which is then turned into a resource name for the
    // NullPointerException message.
    missingId: {
      id = R.id.activity_user_agreement_privacy_policy_textview;
      TextView activityUserAgreementPrivacyPolicyTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityUserAgreementPrivacyPolicyTextview == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new ActivityUserAgreementPrivacyPolicyBinding((LinearLayout) rootView,
          activityUserAgreementPrivacyPolicyTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
