package widgets;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

public final class ButtonTints {
    private ButtonTints() {
    }

    public static void setTint(CompoundButton button, ColorStateList tint) {
        CompoundButtonCompat.setButtonTintList(button, tint);
    }

    public static ColorStateList getTint(CompoundButton button) {
        return CompoundButtonCompat.getButtonTintList(button);
    }
}
