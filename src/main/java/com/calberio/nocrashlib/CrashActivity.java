/*
 * Shows a crash screen built from four intent extras: the error text, an optional header title, a
 * flag choosing the button's role, and a class name to restart. If the flag is set, the button is
 * tinted, labelled with the platform OK string and only closes this screen. Otherwise the button
 * starts the named class through SafeStarter.
 */
package com.calberio.nocrashlib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.SafeStarter;

public class CrashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        final String errorMessage = getIntent().getStringExtra("com.ommne.EXTRA_ERROR_MESSAGE");
        final String restartClassName = getIntent().getStringExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS");
        final String title = getIntent().getStringExtra("com.ommne.EXTRA_T1");
        // The flag defaults to false, so without the extra the button restarts the named class.
        final boolean useOkStyle = getIntent().getBooleanExtra("com.ommne.EXTRA_HRB",false);


        Button restartBtn = findViewById(R.id.restart_btn);

        if (useOkStyle){
            restartBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0866a4")));
            restartBtn.setText(android.R.string.ok);
        }

        TextView errorLogView = findViewById(R.id.tv_error);

        // A null or empty title leaves the layout's own header and the error text's colour as they
        // are.
        if (!TextUtils.isEmpty(title)){
            TextView headerTextView = findViewById(R.id.tv_header);
            headerTextView.setText(title);
            // This is the same blue used for the button tint when the OK style is on.
            errorLogView.setTextColor(Color.parseColor("#0866a4"));
        }

        errorLogView.setText(errorMessage);

        restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useOkStyle) {
                    finish();
                }else {
                    try {
                        // Class.forName throws when the name is null or no such class exists. The
                        // catch ignores any Throwable, so the tap then does nothing and this
                        // screen stays open.
                        SafeStarter.start(CrashActivity.this, new Intent(CrashActivity.this, Class.forName(restartClassName)));
                    } catch (Throwable e) {
                    }
                }
            }
        });

    }
}
