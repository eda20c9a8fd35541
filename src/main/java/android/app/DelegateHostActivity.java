/*
 * Carries one optional ActivityDelegate in a public field and lets it join a few callbacks.
 * onCreate and onResume forward to it after the superclass runs. Back and up navigation ask it
 * first, and it decides whether the options menu shows and whether an item was handled. Most other
 * lifecycle overrides only call super. The ActivityDelegateHost methods give the delegate this
 * activity, a way to finish it and a way to clear the field. Two-argument startActivity calls go
 * through a static helper that logs each call before reaching the platform method.
 */
package android.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import unnamed.ActivityDelegate;
import unnamed.ActivityDelegateHost;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts an optional ActivityDelegate. Callbacks run the superclass first and consult the delegate
 * only when one is attached. With none, the activity behaves as its base class.
 */
public class DelegateHostActivity extends BaseActivity implements ActivityDelegateHost {
    /**
     * Null means no delegate. Every callback reads the field at the time it runs, so attaching or
     * clearing it takes effect from the next callback onward.
     */
    public ActivityDelegate delegate;

    @Override // unnamed.ActivityDelegateHost
    public AppCompatActivity getActivity() {
        // Always this same instance, so the delegate works on the live activity rather than a
        // copy.
        return this;
    }

    @Override // androidx.appcompat.app.AppCompatActivity, android.view.ContextThemeWrapper
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override // unnamed.ActivityDelegateHost
    public void detachDelegate() {
        // After detaching, onCreate and onResume stop forwarding, back and up fall through to
        // super, and the options menu is hidden.
        this.delegate = null;
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event throws here, before the superclass sees it. The return value always comes
        // from super, so an attached delegate never changes how a touch is dispatched.
        Intrinsics.checkNotNullParameter(ev, "ev");
        if (this.delegate != null) {
            Intrinsics.checkNotNullParameter(ev, "event");
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // unnamed.ActivityDelegateHost
    public void finishActivity() {
        // Lets the delegate end the hosting activity. onDestroy then runs only the superclass
        // teardown.
        finish();
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override // androidx.fragment.app.FragmentActivity
    public void onAttachFragment(androidx.fragment.app.Fragment fragment) {
        // A null fragment throws before super runs. The fragment goes to the superclass only and
        // is not handed to the delegate.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        super.onAttachFragment(fragment);
        if (this.delegate != null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // The field is read once into a local, so the null test and the call below use the same
        // delegate even if detachDelegate runs in between.
        ActivityDelegate activityDelegate = this.delegate;
        // The event counts as consumed only when handleBackPressed returns exactly TRUE. With no
        // delegate, or a false result, super.onBackPressed handles it.
        if (Intrinsics.areEqual(activityDelegate == null ? null : Boolean.valueOf(activityDelegate.onBackPressed()), Boolean.TRUE)) {
            // Example: the delegate's onBackPressed returns true, so Boolean.TRUE equals TRUE and
            // this return skips the platform's default back behaviour. A false result gives FALSE,
            // and no delegate gives null; neither equals TRUE, so super.onBackPressed runs.
            return;
        }
        super.onBackPressed();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        // newConfig must be non-null. The change goes to the superclass only; the delegate is not
        // given the new configuration.
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        if (this.delegate != null) {
            Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must complete before the delegate's onCreate, so the delegate sees an
        // initialised activity.
        super.onCreate(savedInstanceState);
        // Local snapshot of the delegate, for the same reason as in onBackPressed.
        ActivityDelegate activityDelegate = this.delegate;
        if (activityDelegate == null) {
            return;
        }
        // The delegate gets the same Bundle the platform passed, null on a first start, so it can
        // tell a fresh start from a recreation.
        activityDelegate.onCreate(savedInstanceState);
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The superclass result is discarded, so the options menu is shown only while a delegate
        // is attached.
        return this.delegate != null;
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // The delegate field is not cleared here. In this class only detachDelegate sets it to
        // null.
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item throws before any handling happens.
        Intrinsics.checkNotNullParameter(item, "item");
        // The superclass runs for its side effects only. Its result is ignored, and the delegate
        // alone decides whether the item was handled.
        super.onOptionsItemSelected(item);
        ActivityDelegate activityDelegate = this.delegate;
        // Example: with no delegate this returns false even when the superclass handled the item.
        // With a delegate, its handleOptionsItemSelected result is returned unchanged.
        return activityDelegate == null ? false : activityDelegate.handleOptionsItemSelected(item);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override // android.app.Activity
    public void onPostResume() {
        super.onPostResume();
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays must be non-null. The grant result goes to the superclass only; the delegate
        // is not passed the permissions or grants.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.delegate != null) {
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        }
    }

    @Override // android.app.Activity
    public void onRestart() {
        super.onRestart();
    }

    @Override // android.app.Activity
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring state is left entirely to the superclass. A null bundle throws instead of
        // being skipped.
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override // android.app.Activity
    public void onResume() {
        // Runs every time the activity returns to the foreground, not just after onCreate. The
        // delegate's onResume therefore repeats on each resume, after the superclass.
        super.onResume();
        ActivityDelegate activityDelegate = this.delegate;
        if (activityDelegate == null) {
            return;
        }
        activityDelegate.onResume();
    }

    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only the two-argument, persistable form of the save is overridden here. Both bundles
        // must be non-null.
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override // android.app.Activity
    public void onStart() {
        super.onStart();
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
    }

    @Override // androidx.appcompat.app.AppCompatActivity
    public boolean onSupportNavigateUp() {
        // Example: handleNavigateUp returns true, so this returns true and the superclass does not
        // navigate. A false result or no delegate returns whatever super.onSupportNavigateUp
        // gives.
        ActivityDelegate activityDelegate = this.delegate;
        // Same rule as back handling: only an explicit TRUE from handleNavigateUp stops the
        // superclass from navigating.
        if (Intrinsics.areEqual(activityDelegate == null ? null : Boolean.valueOf(activityDelegate.handleNavigateUp()), Boolean.TRUE)) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks2
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override // android.app.Activity
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override // android.app.Activity
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override // android.app.Activity
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override // android.app.Activity, android.content.Context
    public void startActivity(Intent intent, Bundle options) {
        // All two-argument starts go through the static helper, so each one is logged and a null
        // intent is ignored instead of throwing.
        startActivityLogged(this, intent, options);
    }

    // Logs the call and silently ignores a null intent.
    public static void startActivityLogged(Activity activity, Intent intent, Bundle options) {
        // activity must be a DelegateHostActivity, or the cast below throws ClassCastException. Every
        // call is logged, even one that is then dropped.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V");
        // Calls from the startActivity override pass this, so the cast below always succeeds for
        // them. Other callers must pass a DelegateHostActivity.
        if (intent == null) {
            return;
        }
        ((DelegateHostActivity) activity).superStartActivity(intent, options);
    }

    /**
     * Lets the static helper reach Activity.startActivity directly; calling this.startActivity
     * there would re-enter the override and recurse forever.
     */
    private void superStartActivity(Intent intent, Bundle options) {
        // Goes straight to Activity's implementation. The helper reaches the platform through this
        // method instead of through the overridden startActivity.
        super.startActivity(intent, options);
    }
}
