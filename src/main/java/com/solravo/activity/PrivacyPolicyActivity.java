/*
 * Builds the screen from the binding of the shared agreement and privacy layout, then sets the
 * privacy title and text from string resources. Nothing else is wired.
 */
package com.solravo.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solravo.appbase.R;
import com.solravo.appbase.databinding.ActivityUserAgreementPrivacyPolicyBinding;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUserAgreementPrivacyPolicyBinding binding = ActivityUserAgreementPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.privacy_policy_title);
        // This is the same text view that UserAgreementActivity fills; only the string resource
        // differs.
        binding.activityUserAgreementPrivacyPolicyTextview.setText(R.string.privacy_policy_content);
    }
}
