/*
 * Builds the screen from its view binding at creation. The title and text come from string
 * resources, and a tap on the bottom button finishes the activity.
 */
package com.solravo.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solravo.appbase.R;
import com.solravo.appbase.databinding.ActivityDataSyncPolicyBinding;

/**
 * Shows the data sync policy text; the bottom button closes the screen.
 */
public class DataSyncPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDataSyncPolicyBinding binding = ActivityDataSyncPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.data_sync_policy_title);
        // The text view carries the id shared with the agreement and privacy layout, so the field
        // name does not match this screen.
        binding.activityUserAgreementPrivacyPolicyTextview.setText(R.string.data_sync_policy_content);
        binding.bottomButton.setOnClickListener(v -> finish());
    }
}
