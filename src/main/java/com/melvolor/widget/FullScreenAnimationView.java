package com.melvolor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenAnimationView extends LottieAnimationView {

    public FullScreenAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Activated plays forward at speed 1, and deactivated plays in reverse at twice that
        // speed. Progress resets to 0 before playAnimation() in both cases.
        setSpeed(activated ? 1 : -2);
        setProgress(0.0f);
        playAnimation();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isScreenPortrait = true;
        if (!isScreenPortrait) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
