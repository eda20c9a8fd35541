/*
 * Opens a cleaning screen whose behaviour lives in a CleanComponent delegate. The static helpers
 * pack an integer type under "k1_1" and a payload via IntentHelper, then launch through
 * ActivityLauncher. Type 13 carries a file list, and type 1 carries default clean options.
 */
package com.norlatec;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;
import com.norlatec.common.CleanComponent;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.CleanTargetData;
import unnamed.FileBean;
import unnamed.IntentHelper;
import unnamed.IntervalConfig;

public final class CA extends BaseActivity {
   public CA() {
      // Assigned in the constructor, so the delegate exists before the framework calls any
      // lifecycle method.
      this.delegate = new CleanComponent(this);
   }

   public static final void start(Context context, int type, Object data) {
      Intent intent = new Intent(context, CA.class);
      intent.putExtra("k1_1", type);
      IntentHelper.attachData(intent, data);
      intent.addFlags(0);
      ActivityLauncher.launch(context, intent);
   }

   public static final void startWithFiles(Context context, List<? extends FileBean> files) {
      // The list is passed on as the payload under type 13 as given; an empty list is still
      // launched.
      start(context, 13, files);
   }

   public static final void startWithDefaults(Context context) {
      CleanTargetData options = new CleanTargetData();
      options.enabled = true;
      options.interval = IntervalConfig.getInterval();
      // Type 1 carries CleanTargetData with enabled set and the configured interval.
      start(context, 1, options);
   }
}
