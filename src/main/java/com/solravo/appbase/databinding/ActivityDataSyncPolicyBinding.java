/*
 * Binds the two required views of the data-sync policy screen, a TextView and an AppCompatButton,
 * to fields. inflate builds R.layout.activity_data_sync_policy and passes its root to bind, which
 * finds each child by id. A missing child or a root that is not a LinearLayout ends in an
 * exception, so a returned binding always has both fields set.
 */
package com.solravo.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.appbase.R;

public final class ActivityDataSyncPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityUserAgreementPrivacyPolicyTextview;

  @NonNull
  public final AppCompatButton bottomButton;

  private ActivityDataSyncPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityUserAgreementPrivacyPolicyTextview,
      @NonNull AppCompatButton bottomButton) {
    this.rootView = rootView;
    this.activityUserAgreementPrivacyPolicyTextview = activityUserAgreementPrivacyPolicyTextview;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataSyncPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSyncPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while the
    // call still returns the layout root; attaching happens only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_data_sync_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSyncPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each search so that after a break it names the view that was not
    // found; the text view is checked first, so if both views are missing the message names it.
    missingId: {
      id = R.id.activity_user_agreement_privacy_policy_textview;
      TextView activityUserAgreementPrivacyPolicyTextview = ViewBindings.findChildViewById(rootView, id);
      if (activityUserAgreementPrivacyPolicyTextview == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      return new ActivityDataSyncPolicyBinding((LinearLayout) rootView,
          activityUserAgreementPrivacyPolicyTextview, bottomButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
