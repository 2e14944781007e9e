/*
 * Builds the screen from the layout binding shared with PrivacyPolicyActivity and fills the title
 * and text with the user agreement string resources.
 */
package com.solravo.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solravo.appbase.R;
import com.solravo.appbase.databinding.ActivityUserAgreementPrivacyPolicyBinding;

/**
 * Shows the user agreement text.
 */
public class UserAgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUserAgreementPrivacyPolicyBinding binding = ActivityUserAgreementPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.user_agreement_title);
        // The one text view holds the whole agreement; the field name comes from the shared layout
        // id.
        binding.activityUserAgreementPrivacyPolicyTextview.setText(R.string.user_agreement_content);
    }
}
