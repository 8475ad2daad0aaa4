package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

public final class ThemeResources {
    private ThemeResources() {
    }

    /**
     * The colour state list at index, whether it is given as a colour resource or a plain colour.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        return MaterialResources.getColorStateList(context, array, index);
    }
}
