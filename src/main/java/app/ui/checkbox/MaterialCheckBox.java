package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zenrovo.videoderultimate.R;

import colors.ThemeColors;

import overlay.ThemedContexts;

import resources.ThemeResources;

import styleable.Styleables;

import styling.StyledAttrs;

import widgets.ButtonTints;

/**
 * Checkbox that can tint its button from theme colours (activated, surface, onSurface). The tint
 * list is built lazily and cached.
 */
public class MaterialCheckBox extends AppCompatCheckBox {
    public static final int[][] ENABLED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(ThemedContexts.wrap(context, attributeSet, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attributeSet, R.attr.checkboxStyle);
        // Attributes are read from getContext() after super, not from the raw context argument.
        Context themedContext = getContext();
        TypedArray array = StyledAttrs.obtain(themedContext, attributeSet, Styleables.CHECK_BOX, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // An explicit tint at index 0 applies at once. Index 1 only records the flag, which takes
        // effect on attach.
        if (array.hasValue(0)) {
            ButtonTints.setTint(this, ThemeResources.getColorStateList(themedContext, array, 0));
        }
        this.useMaterialThemeColors = array.getBoolean(1, false);
        array.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so a later theme change does not rebuild it.
        if (this.materialTintList == null) {
            int[][] states = ENABLED_STATES;
            int[] colors = new int[states.length];
            int activated = ThemeColors.resolveColor(this, R.attr.colorControlActivated);
            int surface = ThemeColors.resolveColor(this, R.attr.colorSurface);
            int onSurface = ThemeColors.resolveColor(this, R.attr.colorOnSurface);
            // Enabled and checked uses full activated colour. Enabled and unchecked blends
            // onSurface over surface at 0.54, and both disabled states use 0.38.
            colors[0] = ThemeColors.blend(surface, activated, 1.0f);
            colors[1] = ThemeColors.blend(surface, onSurface, 0.54f);
            colors[2] = ThemeColors.blend(surface, onSurface, 0.38f);
            colors[3] = ThemeColors.blend(surface, onSurface, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colours apply on attach only when no tint is set yet, so a tint from attributes
        // wins.
        if (this.useMaterialThemeColors && ButtonTints.getTint(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTints.setTint(this, getMaterialThemeColorsTintList());
        } else {
            // Turning this off clears the tint entirely, including one that came from attributes.
            ButtonTints.setTint(this, null);
        }
    }
}
