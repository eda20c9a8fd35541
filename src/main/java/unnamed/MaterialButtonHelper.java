/*
 * Builds and updates a MaterialButton's background. createBackground installs a RippleDrawable
 * whose content is an InsetDrawable around a two-layer LayerDrawable, with the stroke shape at
 * index 0 and the filled background shape at index 1, and a white shape as the ripple mask. The
 * getters reach into that structure and return null until it exists. So updateShapeAppearance and
 * updateStrokeColors change live drawables only after a background was built, while the stored
 * fields feed the next createBackground.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MaterialButtonHelper {
  public final MaterialButton button;

  @NonNull
  public ShapeAppearanceModel shapeAppearance;

  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;

  public int cornerRadius;
  public int strokeWidth;
  @Nullable
  public PorterDuff.Mode backgroundTintMode;
  @Nullable
  public ColorStateList backgroundTint;
  @Nullable
  public ColorStateList strokeColor;
  @Nullable
  public ColorStateList rippleColor;
  @Nullable
  public Drawable maskDrawable;
  public boolean checkable;
  public LayerDrawable backgroundDrawable;

  public int elevation;

  public boolean useSurfaceColor = false;
  public boolean paddingApplied = false;
  public boolean checked = false;

  public MaterialButtonHelper(MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  @Nullable
  public Shapeable getInnerShape() {
    // With two or more layers it returns layer 2 if present, else layer 1; a RippleDrawable built
    // with content and mask has exactly those two layers, so here that is the mask.
    if (backgroundDrawable != null && backgroundDrawable.getNumberOfLayers() > 1) {
      if (backgroundDrawable.getNumberOfLayers() > 2) {
        return (Shapeable) backgroundDrawable.getDrawable(2);
      } else {
        return (Shapeable) backgroundDrawable.getDrawable(1);
      }
    }
    return null;
  }

  @Nullable
  public MaterialShapeDrawable getBackgroundShape() {
    return getShape(false);
  }

  @Nullable
  public final MaterialShapeDrawable getShape(boolean forStroke) {
    if (backgroundDrawable != null && backgroundDrawable.getNumberOfLayers() > 0) {

      // Layer 0 has to be the InsetDrawable made by createBackground, or these casts fail.
      LayerDrawable layer =
              (LayerDrawable) ((InsetDrawable) backgroundDrawable.getDrawable(0)).getDrawable();

      return (MaterialShapeDrawable) layer.getDrawable(forStroke ? 0 : 1);
    }

    return null;
  }

  @Nullable
  public final MaterialShapeDrawable getStrokeShape() {
    return getShape(true);
  }

  public void updateShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearance) {
    // Stored first so a later createBackground uses the new model even when no drawable exists
    // yet.
    this.shapeAppearance = shapeAppearance;

    if (getBackgroundShape() != null) {
      MaterialShapeDrawable background = getBackgroundShape();

      background.setShapeAppearanceModel(shapeAppearance);
      background.invalidateSelf();
    }

    if (getStrokeShape() != null) {
      MaterialShapeDrawable stroke = getStrokeShape();

      stroke.setShapeAppearanceModel(shapeAppearance);
      stroke.invalidateSelf();
    }

    if (getInnerShape() != null) {
      Shapeable inner = getInnerShape();

      inner.setShapeAppearanceModel(shapeAppearance);
    }
  }

  public final void updatePadding(@Dimension int newInsetTop, @Dimension int newInsetBottom) {
    // The current padding is read before the insets change, because it still includes the old
    // insets.
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();

    int oldInsetTop = this.insetTop;
    int oldInsetBottom = this.insetBottom;
    this.insetBottom = newInsetBottom;
    this.insetTop = newInsetTop;

    // While paddingApplied is false the background is rebuilt so the InsetDrawable takes the new
    // insets.
    if (!paddingApplied) {
      createBackground();
    }

    // Each vertical padding shifts by the inset change: padding top 20, with inset top changed
    // from 6 to 10, becomes 20 + 10 - 6 = 24.
    ViewCompat.setPaddingRelative(button, paddingStart,
            (paddingTop + newInsetTop) - oldInsetTop,
            paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
  }

  public final void createBackground() {
    MaterialShapeDrawable backgroundShape = new MaterialShapeDrawable(shapeAppearance);
    backgroundShape.initializeElevationOverlay(button.getContext());
    DrawableCompat.setTintList(backgroundShape, backgroundTint);
    if (backgroundTintMode != null) {
      DrawableCompat.setTintMode(backgroundShape, backgroundTintMode);
    }
    backgroundShape.setStroke(strokeWidth, strokeColor);

    MaterialShapeDrawable strokeShape = new MaterialShapeDrawable(shapeAppearance);
    // The stroke layer has a transparent fill and draws only an outline, in the surface color when
    // useSurfaceColor is set and transparent otherwise.
    strokeShape.setTint(Color.TRANSPARENT);
    strokeShape.setStroke(strokeWidth, useSurfaceColor
            ? MaterialColors.getColor(button, R.attr.colorSurface)
            : Color.TRANSPARENT);

    maskDrawable = new MaterialShapeDrawable(shapeAppearance);
    DrawableCompat.setTint(maskDrawable, Color.WHITE);

    // The ripple color passes through RippleUtils before it reaches the RippleDrawable.
    ColorStateList sanitizedRippleColor = RippleUtils.convertToRippleDrawableColor(rippleColor);

    Drawable[] layers = new Drawable[]{strokeShape, backgroundShape};
    LayerDrawable rippleBackground =
            new LayerDrawable(layers);
    InsetDrawable insetDrawable = new InsetDrawable(rippleBackground,
            insetLeft, insetTop, insetRight, insetBottom);
    backgroundDrawable = new RippleDrawable(sanitizedRippleColor,
            insetDrawable, maskDrawable);

    button.setBackgroundDrawable(backgroundDrawable);
    // Elevation is applied after the new drawable is set, because getBackgroundShape reads it from
    // backgroundDrawable.
    MaterialShapeDrawable newBgDrawable = getBackgroundShape();
    if (newBgDrawable != null) {
      newBgDrawable.setElevation(elevation);
    }
  }

  public final void updateStrokeColors() {
    MaterialShapeDrawable backgroundShape = getBackgroundShape();
    MaterialShapeDrawable strokeShape = getStrokeShape();
    if (backgroundShape != null) {
      backgroundShape.setStroke(strokeWidth, strokeColor);
      // The stroke layer is only touched when the background layer exists, using the same color
      // rule as createBackground.
      if (strokeShape != null) {
        strokeShape.setStroke(strokeWidth, useSurfaceColor
                ? MaterialColors.getColor(button, R.attr.colorSurface)
                : Color.TRANSPARENT);
      }
    }
  }
}
