package colors;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * The colour the view's theme gives the attribute.
     */
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /**
     * overlay drawn at the given alpha over background.
     */
    public static int blend(int background, int overlay, float alpha) {
        return MaterialColors.layer(background, overlay, alpha);
    }
}
