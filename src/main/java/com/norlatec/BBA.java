/*
 * Builds a small prompt screen from the integer extra "ID_FUNC", which defaults to 3010. Each
 * handled value (3010, 3008, 3009) dismisses reminder 20003, sets its own description and records
 * a "create" scene event. Only 3010 also sets the action label and a randomly chosen title and
 * icon. The action button records a second, matching event, calls AppHelper.handleAction and
 * closes the screen; the cancel text just closes it. Back and pause also finish the activity, so
 * leaving it in any way ends it.
 */
package com.norlatec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.LowActivity;

import java.util.Random;

import unnamed.AnalyticsTracker;
import unnamed.AppHelper;
import unnamed.ReminderManager;

public class BBA extends LowActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lfji);
        Intent intent = getIntent();
        // The guard ends the screen before any view is filled if no intent is present, so the
        // lookups below can assume a real intent.
        if (intent == null) {
            finish();
            return;
        }

        TextView tvTitle = findViewById(R.id.textViewTitle);
        TextView tvAction = findViewById(R.id.lock_easy);
        TextView tvCancel = findViewById(R.id.text2);
        TextView tvDesc = findViewById(R.id.text04);
        ImageView iv = findViewById(R.id.qvx);
        // Any value other than the three handled below leaves the layout's own texts in place and
        // records no create event. The action button still runs handleAction in that case, with no
        // event.
        final int funcId = intent.getIntExtra("ID_FUNC", 3010);
        if (funcId == 3010) {
            ReminderManager.getInstance().dismiss(20003);
            tvDesc.setText(R.string.rd4w);
            tvAction.setText(R.string.jomw);
            // nextInt(2) yields 0 or 1. For example, 1 pairs ofe5 with the secondary icon and 0
            // pairs ak1u with the plain icon, so the title and image always match.
            int num = new Random().nextInt(2);
            tvTitle.setText(num == 1 ? R.string.ofe5 : R.string.ak1u);
            iv.setImageResource(num == 1 ? R.drawable.bg_update_icon_secondly : R.drawable.bg_update_icon);
            AnalyticsTracker.trackSceneClick(this, "lock_create");
        }
        if (funcId == 3008) {
            tvDesc.setText(R.string.on2m);
            ReminderManager.getInstance().dismiss(20003);
            AnalyticsTracker.trackSceneClick(this, "battery_create");
        }
        if (funcId == 3009) {
            tvDesc.setText(R.string.livq);
            ReminderManager.getInstance().dismiss(20003);
            AnalyticsTracker.trackSceneClick(this, "battery_disconnected");
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (funcId == 3010) {
                    AnalyticsTracker.trackSceneClick(BBA.this, "lock_action");
                }
                if (funcId == 3008) {
                    AnalyticsTracker.trackSceneClick(BBA.this, "battery_action");
                }
                if (funcId == 3009) {
                    AnalyticsTracker.trackSceneClick(BBA.this, "battery_disconnected_action");
                }
                // The event is recorded before the hand-off, and the screen closes only after
                // handleAction has used this activity as its context.
                AppHelper.handleAction(BBA.this);
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause means the prompt never resumes once another screen covers it or the
        // app goes to the background.
        finish();
    }
}
