/*
 * Loads a font from the app assets once per constant and applies it to text views, sharing the
 * cached Typeface across every later call.
 */
package talneVik;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontStyle {

    public  static final FontStyle poppins = new FontStyle("font/poppins_regular.otf");
    public  static final FontStyle poppinsmedium = new FontStyle("font/poppins_medium.ttf");
    public  static final FontStyle oswald = new FontStyle("font/oswald.ttf");
    public  static final FontStyle aller = new FontStyle("font/aller.ttf");

    private final String assetName;
    /**
     * Volatile so a thread that skips the lock in apply still sees a fully built Typeface.
     */
    private volatile Typeface typeface;
    private FontStyle(String assetName) {
        this.assetName = assetName;
    }

    public void apply(Context context, TextView textView) {
        if (typeface == null) {
            synchronized (this) {
                // Checked again under the lock so two threads racing past the first check load the
                // asset only once; the first caller's context supplies the assets.
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetName);
                }
            }
        }

        textView.setTypeface(typeface);
    }
}
