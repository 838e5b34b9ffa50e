/*
 * Builds and shows a Snackbar as soon as any constructor runs, so creating the object is the whole
 * use and the instance is not needed afterward. Three constructors draw green text on the default
 * background; the Activity one uses black text on a white1 resource background and logs failures
 * instead of throwing.
 */
package talneVik;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.galnedor.activity.ThankyouAct;
import com.klinkindia.R;

public class OnSnackBar {

    public OnSnackBar(View view, String message) {
        // Concatenating with an empty string turns a null message into the text null instead of
        // failing.
        Snackbar snackbar =Snackbar.make(view, "" + message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        TextView tvHelp = snackbar.getView().findViewById(R.id.snackbar_text);
        tvHelp.setTextColor(Color.GREEN);
        snackbar.show();
    }
    public OnSnackBar(View view, String message, int time) {
        Snackbar snackbar = Snackbar.make(view, "" + message, Snackbar.LENGTH_LONG)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        TextView tvHelp = snackbar.getView().findViewById(R.id.snackbar_text);
        tvHelp.setTextColor(Color.GREEN);
        // Overrides the LENGTH_LONG given to make, so time decides how long it stays; a Snackbar
        // length constant or a millisecond count both work.
        snackbar.setDuration(time);
        snackbar.show();
    }
    public OnSnackBar(View view, String message, String titlemessage, int time) {
        Snackbar snackbar = Snackbar.make(view, "" + message, Snackbar.LENGTH_SHORT)
                .setAction(""+titlemessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        TextView tvHelp = snackbar.getView().findViewById(R.id.snackbar_text);
        tvHelp.setTextColor(Color.GREEN);
        snackbar.setDuration(time);
        snackbar.show();
    }

    public OnSnackBar(Activity activity,View view, String message) {
        try {
            Snackbar snackbar = Snackbar.make(view, "" + message, Snackbar.LENGTH_LONG)
                    .setAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.setBackgroundTint(activity.getResources().getColor(R.color.white1));
            TextView tvHelp = snackbar.getView().findViewById(R.id.snackbar_text);
            tvHelp.setBackgroundColor(activity.getResources().getColor(R.color.white1));
            tvHelp.setTextColor(Color.BLACK);
            snackbar.show();
        }catch (NullPointerException | IllegalArgumentException e){
            Log.e(ThankyouAct.TAG, "NullPointerException "+e.getMessage() );
        }catch (Exception e){
            Log.e(ThankyouAct.TAG, "Exception "+e.getMessage() );
        }

    }
}
