package talneVik;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The clickable frame that frg_profile holds around a row.
 */
public class MaterialRippleLayout extends FrameLayout {

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
