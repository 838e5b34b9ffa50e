/*
 * Same lazy, lock-guarded font loading as FontStyle but taking an Activity, with one icon font
 * looked up at the asset root rather than under font/.
 */
package talneVik;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

public class ImageIcon {

    public  static final ImageIcon imageLogo = new ImageIcon("icomoon.ttf");

    private final String assetName;
    private volatile Typeface typeface;

    private ImageIcon(String assetName) {
        this.assetName = assetName;
    }

    public void apply(Activity activity, TextView textView) {
        if (typeface == null) {
            synchronized (this) {
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(activity.getAssets(), assetName);
                }
            }
        }

        // Runs on every call; only the asset load is cached.
        textView.setTypeface(typeface);
    }
}
