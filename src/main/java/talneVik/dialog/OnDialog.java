/*
 * Shows a single-action dialog built from the dlg_option layout, in one of two forms chosen by
 * constructor. The one-argument form hides the cancel row and sends the user on through
 * HomeAct.goToMarket. The message form shows a fixed registration-success text and, on OK, starts
 * HomeAct and finishes the current activity. Both forms build, animate and show the dialog inside
 * the constructor, so creating an instance is all a caller does.
 */
package talneVik.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnedor.activity.HomeAct;
import com.klinkindia.R;

import talneVik.FontStyle;

public class OnDialog {
    Activity mActivity;
    TextView tv_header;
    TextView tv_details;
    TextView tv_cancel;
    TextView tv_update;

    AlertDialog forgotAlertDialog;
    /**
     * Cancelable form: the user can also close it with back or an outside tap, in which case
     * goToMarket is not called.
     */
    public OnDialog(Activity mActivity) {
        this.mActivity = mActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.dlg_option, null);
        tv_header=view.findViewById(R.id.tv_header);
        tv_details=view.findViewById(R.id.tv_details);
        tv_cancel=view.findViewById(R.id.tv_cancel);
        tv_update=view.findViewById(R.id.tv_update);
        // Hiding the rl_cancel row leaves rl_login as the only visible action.
        view.findViewById(R.id.rl_cancel).setVisibility(View.GONE);

        FontStyle.poppinsmedium.apply(mActivity,tv_header);
        FontStyle.poppins.apply(mActivity,tv_details);
        FontStyle.poppins.apply(mActivity,tv_cancel);
        FontStyle.poppins.apply(mActivity,tv_update);


        view.findViewById(R.id.rl_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed only after goToMarket returns.
                HomeAct.goToMarket(mActivity);
                forgotAlertDialog.dismiss();

            }
        });

        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotAlertDialog.dismiss();
            }
        });
        builder.setView(view)
                .setCancelable(true);
        this.forgotAlertDialog = builder.create();

        this.forgotAlertDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        this.forgotAlertDialog.show();
        this.forgotAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    public OnDialog(Activity mActivity,String msg) {
        this.mActivity = mActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.dlg_option, null);
        tv_header=view.findViewById(R.id.tv_header);
        tv_details=view.findViewById(R.id.tv_details);
        tv_cancel=view.findViewById(R.id.tv_cancel);
        tv_update=view.findViewById(R.id.tv_update);

        // The texts are set before the fonts are applied; the fonts change only typeface, not the
        // text.
        tv_header.setText("Registration Successfully!!!");
        tv_details.setText("Your Registration Successfully Update.");
        tv_update.setText("OKAY");

        FontStyle.poppinsmedium.apply(mActivity,tv_header);
        FontStyle.poppins.apply(mActivity,tv_details);
        FontStyle.poppins.apply(mActivity,tv_cancel);
        FontStyle.poppins.apply(mActivity,tv_update);
        // This hides mrl_cancel, a different id from the rl_cancel row hidden in the first
        // constructor.
        view.findViewById(R.id.mrl_cancel).setVisibility(View.GONE);

        view.findViewById(R.id.rl_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts HomeAct with the enter/exit animations in place of the default
                // transition, then finishes this activity so it is removed from the back stack.
                mActivity.startActivity(new Intent(mActivity, HomeAct.class));
                mActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
                mActivity.finish();
                forgotAlertDialog.dismiss();

            }
        });

        builder.setView(view)
                .setCancelable(false);
        this.forgotAlertDialog = builder.create();

        this.forgotAlertDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        this.forgotAlertDialog.show();
        this.forgotAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }
}
