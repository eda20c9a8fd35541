/*
 * Shows a fixed prompt and dismisses reminder 20003 as soon as it is created. Two exits are
 * offered. The text05 view simply closes the screen. The button records an "uninstallClean" event
 * and opens CA with default clean options before closing. Back also closes it.
 */
package com.norlatec;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.LowActivity;

import unnamed.AnalyticsTracker;
import unnamed.ReminderManager;

public class SAIA extends LowActivity {

    /**
     * Kept as a field, unlike the title, because the click listener is attached through it.
     */
    public TextView btn;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livi);
        ReminderManager.getInstance().dismiss(20003);
        TextView title = findViewById(R.id.texture);
        btn = findViewById(R.id.text02);
        title.setText(getString(R.string.iv25));
        btn.setText(R.string.cmwt);
        findViewById(R.id.text05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SAIA.getFunctionId();
                AnalyticsTracker.trackSceneClick(SAIA.this, "uninstallClean");
                // CA is started while this activity is still alive; finish follows, so the prompt
                // does not stay beneath the cleaning screen.
                CA.startWithDefaults(SAIA.this);
                finish();
            }
        });
    }

    public static int getFunctionId() {
        // A constant that needs no instance.
        return 3006;
    }

}
