package styling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyledAttrs {
    private StyledAttrs() {
    }

    public static TypedArray obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
