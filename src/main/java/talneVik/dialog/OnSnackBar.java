/*
 * Shows a long Snackbar on the given view with green message text, optionally with a caller-chosen
 * duration.
 */
package talneVik.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.klinkindia.R;

public class OnSnackBar {
    public OnSnackBar(View view, String message) {
        // Concatenating with "" turns a null message into the text "null"; the action has an empty
        // label and a no-op listener.
        Snackbar snackbar = Snackbar.make(view, "" + message, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.GREEN);
        snackbar.show();


    }
    public OnSnackBar(View view, String message, int toast) {
        Snackbar snackbar = Snackbar.make(view, "" + message, Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.GREEN);
        // Replaces LENGTH_LONG; Snackbar accepts its LENGTH_* constants or a time in milliseconds.
        snackbar.setDuration(toast);
        snackbar.show();


    }
}
