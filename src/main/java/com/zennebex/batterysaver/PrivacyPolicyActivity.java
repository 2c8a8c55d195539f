package com.zennebex.batterysaver;

import android.app.Activity;
import android.os.Bundle;

/** Shows the privacy policy text, opened from the policy dialog's link. */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }
}
