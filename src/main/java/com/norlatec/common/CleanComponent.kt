/*
 * Drives the cleaning screen: onCreate reads a type key from the intent, builds the matching
 * CleanOperator, hands it the target data and starts it, while a Lottie animation plays with that
 * operator's color, loop and render settings. The operator later calls onTaskFinish, which stops
 * the animation, tries an interstitial and then fills the result panel, either at once or one
 * second later. The fields adChecked, resultShown and cleanType are shared by the close button,
 * back handling and ad logic. Once adChecked is true, no further interstitial is tried on exit; it
 * is set by a successful attempt at finish or by the first exit attempt.
 */
package com.norlatec.common

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.melvolor.AppManagerActivity
import com.melvolor.ImageCleanerActivity
import com.melvolor.VideoCleanerActivity
import com.welrozo.easy.browser.R
import com.norlatec.CA as TaskActivity
import com.melvolor.widget.FullScreenAnimationView
import unnamed.ActivityDelegate
import unnamed.ActivityHost
import unnamed.ActivityLauncher
import unnamed.AnalyticsTracker
import unnamed.AppComponents
import unnamed.AppHelper
import unnamed.CountryInfo
import unnamed.FileCleanOperator
import unnamed.IntentHelper
import unnamed.InterstitialAdManager
import unnamed.JunkCleanOperator
import unnamed.NativeAdState
import unnamed.PhotoCleanOperator
import unnamed.ClipboardCleanOperator
import unnamed.TaskEventListener
import unnamed.VideoCleanOperator
import unnamed.setOnClick

class CleanComponent(component: ActivityHost) : ActivityDelegate(component), TaskEventListener {

    /**
     * Becomes true only in showCleanResult, and until then a back press leaves without an ad.
     */
    private var resultShown = false
    private lateinit var cleanOperator: CleanOperator<*>
    /**
     * Stays Int.MIN_VALUE until it is assigned late in onCreate; it is the placement key passed to
     * InterstitialAdManager.
     */
    private var cleanType = Int.MIN_VALUE
    /**
     * True once an interstitial attempt has been used up, so the exit paths try one at most once.
     */
    private var adChecked = false
    /**
     * Counts onResume calls. The first comes right after creation, so the native ad event is only
     * logged from the second on.
     */
    private var resumeCount = 0

    override fun onCreate(bundle: Bundle?) {
        // A missing intent or extra gives 1, which selects MemCleanOperator.
        val type = intent()?.getIntExtra("k1_1", 1) ?: 1

        // Int.MIN_VALUE closes the screen before any operator or layout is created.
        if (type == Int.MIN_VALUE) {
            host.detachDelegate()
            host.finishActivity()
            return
        }

        CountryInfo.recordCleanType(activity(), type)

        // Any key not listed, for example 2, throws IllegalArgumentException, and 13 and 25 share
        // FileCleanOperator.
        cleanOperator = when (type) {
            1 -> MemCleanOperator()
            16 -> BatterySaverOperator()
            19 -> PhotoCleanOperator()
            13,
            25 -> FileCleanOperator()
            21 -> ClipboardCleanOperator()
            34 -> HistoryCleanOperator()
            999 -> JunkCleanOperator()
            9 -> VideoCleanOperator()
            else -> throw IllegalArgumentException()
        }
        cleanOperator.owner = this

        val data = IntentHelper.readTargetData(intent())
        if (data == null) {
            host.detachDelegate()
            host.finishActivity()
            return
        }
        // The cast drops the TData check, so the object is stored as is and its type is only
        // checked when the operator reads targetData.
        @Suppress("UNCHECKED_CAST")
        (cleanOperator as CleanOperator<Any>).targetData = data

        host.setContentView(R.layout.activity_clean)
        // The operator gets this delegate as its listener, and its result comes back later through
        // onTaskFinish.
        cleanOperator.startClean(this)
        host.window.setBackgroundDrawable(ColorDrawable(cleanOperator.backgroundColor))

        // Each animation setting comes from the operator: a false repeatAnimation gives a repeat
        // count of 0, as MemCleanOperator uses.
        rootView()!!.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)
                .setRepeatCount(if (cleanOperator.repeatAnimation) LottieDrawable.INFINITE else 0)
        rootView()!!.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)
                .setAnimation(cleanOperator.animationRes)
        if (cleanOperator.softwareRender) {
            rootView()!!.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)
                    .setRenderMode(RenderMode.SOFTWARE)
        }
        rootView()!!.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView)
                .playAnimation()

        // The first tap, with no attempt used yet, tries an interstitial and stays on the screen
        // if one is shown; the next tap exits. cleanType is read at tap time, after onCreate has
        // set it.
        rootView()!!.findViewById<View>(R.id.closeResultView).setOnClick {
            if (!adChecked) {
                adChecked = true
                if (InterstitialAdManager.showBackupInterstitial(activity(), cleanType)) {
                    return@setOnClick
                }
            }

            AppHelper.onCleanPageExit(activity())
            host.detachDelegate()
            host.finishActivity()
        }

        cleanType = type
        rootView()!!.findViewById<View>(R.id.toolsBatterySave).setOnClick {
            AnalyticsTracker.trackResultPageClick(activity(), "BatterySave")
            AppHelper.openBatterySaver(activity())
        }
        rootView()!!.findViewById<View>(R.id.toolsBooster).setOnClick {
            AnalyticsTracker.trackResultPageClick(activity(), "Boost")
            TaskActivity.startWithDefaults(activity())
        }
        rootView()!!.findViewById<View>(R.id.toolsHistory).setOnClick {
            AnalyticsTracker.trackResultPageClick(activity(), "History")
            TaskActivity.start(activity(), 34, Any())
        }
        rootView()!!.findViewById<View>(R.id.toolsImage).setOnClick {
            AnalyticsTracker.trackResultPageClick(activity(), "Image")
            ImageCleanerActivity.startWithStoragePermission(activity())
        }
        rootView()!!.findViewById<View>(R.id.toolsVideo).setOnClick {
            AnalyticsTracker.trackResultPageClick(activity(), "Video")
            VideoCleanerActivity.startWithStoragePermission(activity())
        }
        rootView()!!.findViewById<View>(R.id.toolsAppManager).setOnClick {
            AnalyticsTracker.trackResultPageClick(activity(), "AppManager")
            ActivityLauncher.launch(activity(),Intent(activity(), AppManagerActivity::class.java))
        }

        // Hides the shortcut that matches the current type; for example, 34 hides History, which
        // is the same key that shortcut passes to TaskActivity.
        when (type) {
            1 -> {
                rootView()!!.findViewById<LinearLayout>(R.id.toolsBooster).visibility = View.GONE
            }
            16 -> {
                rootView()!!.findViewById<LinearLayout>(R.id.toolsBatterySave).visibility = View.GONE
            }
            34 -> {
                rootView()!!.findViewById<LinearLayout>(R.id.toolsHistory).visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        // Example: creation resumes once, so the count is 1 and nothing happens. Returning from
        // the interstitial shown at finish gives a count of 2 with pendingShow set, so the native
        // show is logged once and then cleared.
        if (++resumeCount >= 2 && NativeAdState.pendingShow) {
            NativeAdState.pendingShow = false
            AnalyticsTracker.trackAdEvent(activity(), "AD_Show_Native", NativeAdState.adPlacement, NativeAdState.adSource, NativeAdState.adUnitId, "Native")
            NativeAdState.clearPending()
        }
    }

    override fun onBackPressed(): Boolean {
        // Before the result is shown, back leaves at once without an ad.
        if (!resultShown) {
            host.detachDelegate()
            host.finishActivity()
            return true
        }

        // Offer one interstitial before leaving
        if (!adChecked) {
            adChecked = true
            if (InterstitialAdManager.showBackupInterstitial(activity(), cleanType)) {
                return true
            }
        }

        AppHelper.onCleanPageExit(activity())
        host.detachDelegate()
        host.finishActivity()
        // Back is always consumed here, because this delegate decides the exit itself.
        return true
    }

    override fun onTaskFinish(result: Any?) {
        // A finishing activity ignores late results from the operator's delayed task.
        if (activity().isFinishing) return
        rootView()!!.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView).cancelAnimation()
        rootView()!!.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView).visibility = View.GONE
        if (activity().isFinishing) {
            return
        }

        // Showing an interstitial here also uses up the exit attempt; if none is shown, close or
        // back will try once more.
        adChecked = InterstitialAdManager.showBackupInterstitial(activity(), cleanType)
        if (adChecked) {
            // The result panel waits one second behind the interstitial, posted on the calling
            // thread's looper, and pendingShow marks the native event for logging on a later
            // resume.
            NativeAdState.pendingShow = true
            Handler().postDelayed({
                // The cast expects CleanResultInfo, which the three operators in this document
                // pass.
                showCleanResult(result as CleanResultInfo)
            }, 1000)
        } else {
            showCleanResult(result as CleanResultInfo)
            NativeAdState.pendingShow = false
        }
        // The native ad is requested for the content container whichever branch ran.
        InterstitialAdManager.loadNativeAd(activity(), rootView()!!.findViewById<FrameLayout>(R.id.contentAdContainer), cleanType)
    }

    override fun onStageFinish(type: Int, title: String, value: Any?) {
    }

    override fun onTaskStart() {
    }

    override fun onStageStart(type: Int, title: String) {
    }

    private fun showCleanResult(info: CleanResultInfo) {
        // Setting resultShown first switches back presses to the ad-then-exit path.
        resultShown = true
        rootView()!!.findViewById<NestedScrollView>(R.id.contentScrollView).visibility = View.VISIBLE
        rootView()!!.findViewById<FullScreenAnimationView>(R.id.cleaningAnimationView).visibility = View.GONE
        rootView()!!.findViewById<ImageView>(R.id.closeResultView).visibility = View.VISIBLE
        rootView()!!.findViewById<TextView>(R.id.contentTitleText).text = info.title
        rootView()!!.findViewById<TextView>(R.id.contentSummaryText).text = info.summary
    }

    /**
     * Base class for each cleaning step. CleanComponent sets owner and targetData before calling
     * startClean, and the subclass reports back through the given listener.
     */
    abstract class CleanOperator<TData : Any> {
        @get:RawRes
        abstract val animationRes: Int

        /**
         * Reading this while unset throws UninitializedPropertyAccessException, so subclasses test
         * hasTargetData first.
         */
        lateinit var targetData: TData

        // isInitialized can only be checked inside the declaring class
        val hasTargetData: Boolean
            get() = this::targetData.isInitialized

        /**
         * The default page color comes from resources, and the three operators in this document
         * override it.
         */
        open val backgroundColor: Int
            get() = AppComponents.instance().resources.getColor(R.color.clean_background)

        /**
         * True gives a repeat count of LottieDrawable.INFINITE (forever); false gives 0 (plays once).
         */
        var repeatAnimation = true
            protected set

        /**
         * True makes CleanComponent switch the animation to software rendering.
         */
        var softwareRender = false
            protected set

        /**
         * CleanComponent assigns itself here right after creating the operator.
         */
        lateinit var owner: ActivityDelegate

        abstract fun startClean(callback: TaskEventListener)
    }

}
