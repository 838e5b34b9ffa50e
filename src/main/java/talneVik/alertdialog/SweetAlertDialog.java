package talneVik.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The progress dialog shown while a request runs.
 */
public class SweetAlertDialog extends Dialog {

    public SweetAlertDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
    }
}
