package styleable;

import com.zenrovo.videoderultimate.R;

public final class Styleables {
    /**
     * The check box's attributes: 0 its button tint, 1 whether it takes its tint from the theme colours.
     */
    public static final int[] CHECK_BOX = {R.attr.buttonTint, R.attr.useMaterialThemeColors};

    private Styleables() {
    }
}
