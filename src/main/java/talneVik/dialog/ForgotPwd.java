/*
 * Builds and immediately shows one of two bottom-animated AlertDialogs from its constructors, so
 * callers create an instance only for that side effect. The first form collects a distributor id
 * and an email and hands them to a ForgotPassword background task. The second asks the user to
 * confirm an address deletion and hands the id to DeleteAddress_Async. Both forms share
 * forgotAlertDialog, which each action's click handler dismisses right after starting its task.
 */
package talneVik.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.backgroundProcess.DeleteAddress_Async;
import com.galnedor.backgroundProcess.ForgotPassword;
import com.klinkindia.R;

import services.retroFit.ApiClient;
import services.retroFit.ApiInterface;

import talneVik.FontStyle;
import talneVik.ImageIcon;
import talneVik.OnKeyboard;
import talneVik.alertdialog.SweetAlertDialog;

public class ForgotPwd {
    private Activity mActivity;
    /**
     * Assigned only after the listeners are attached; the handlers can still use it because clicks
     * arrive only once the dialog has been created and shown.
     */
    private AlertDialog forgotAlertDialog;
    private ImageView close_button;
    private SweetAlertDialog progressDialog;
    TextView tv_forgot_pwd;
    EditText et_forgot_mail;
    TextView tv_email_icon;
    EditText et_distid;
    TextView tv_submit;
    TextView tv_proceed;
    TextView tv_content;
    TextView tv_yes;
    TextView tv_no;
    TextView tv_distid_icon;
    String email = "";
    String distid;
    ApiInterface apiInterface;

    @SuppressLint("SetTextI18n")
    public ForgotPwd(Activity mActivity,View view) {
        this.mActivity = mActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(this.mActivity).inflate(R.layout.forgot_pwd, null);
        close_button = dialogView.findViewById(R.id.close_button);
        tv_forgot_pwd=dialogView.findViewById(R.id.tv_forgot_pwd);
        et_forgot_mail=dialogView.findViewById(R.id.et_forgot_mail);
        tv_submit=dialogView.findViewById(R.id.tv_submit);
        tv_proceed=dialogView.findViewById(R.id.tv_proceed);
        tv_content=dialogView.findViewById(R.id.tv_content);
        tv_distid_icon=dialogView.findViewById(R.id.tv_distid_icon);
        tv_email_icon=dialogView.findViewById(R.id.tv_email_icon);
        et_distid=dialogView.findViewById(R.id.et_distid);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        ImageIcon.imageLogo.apply(mActivity,tv_distid_icon);
        ImageIcon.imageLogo.apply(mActivity,tv_email_icon);
        FontStyle.poppins.apply(mActivity,et_forgot_mail);
        FontStyle.poppins.apply(mActivity,et_distid);
        FontStyle.poppinsmedium.apply(mActivity,tv_submit);
        FontStyle.poppinsmedium.apply(mActivity,tv_forgot_pwd);
        FontStyle.poppinsmedium.apply(mActivity,tv_content);
        // Closing passes the email field to OnKeyboard before dismissing, and starts no request.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OnKeyboard(mActivity,et_forgot_mail);
                forgotAlertDialog.dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are re-read and trimmed on every tap, so a value made only of spaces
                // counts as empty.
                distid =et_distid.getText().toString().trim();
                email = et_forgot_mail.getText().toString().trim();
                // matches("") is true only for the empty string, so any non-blank id passes; the
                // email is sent as typed, even if empty, with no format check.
                if (!distid.matches("")) {

                        new ForgotPassword(mActivity, tv_submit, distid,email,1).execute();
                        // The dialog closes as soon as the task is started, without waiting for
                        // its result.
                        forgotAlertDialog.dismiss();

                } else {
                    // On a blank id the dialog stays open and the message is anchored to the email
                    // field's view.
                    new OnSnackBar(et_forgot_mail, "Please Enter a valid Distid");
                }
            }
        });

        builder.setView(dialogView)
                .setCancelable(true);
        this.forgotAlertDialog = builder.create();

        // The animation is set on the window attributes before show(), so it applies when the
        // dialog first appears; the transparent background is applied to the same window after
        // show().
        this.forgotAlertDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        this.forgotAlertDialog.show();
        this.forgotAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    @SuppressLint("SetTextI18n")
    public ForgotPwd(Activity mActivity, View mview, String addressid, RecyclerView rv_myorder) {
        this.mActivity = mActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(this.mActivity).inflate(R.layout.confirm_to_delete, null);
        tv_yes = dialogView.findViewById(R.id.tv_yes);
        tv_no = dialogView.findViewById(R.id.tv_no);

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotAlertDialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete runs in the background and the dialog closes right away; the task
                // receives the list so it can update it.
                new DeleteAddress_Async(mActivity,mview,addressid,rv_myorder).execute();
                forgotAlertDialog.dismiss();
            }
        });

        builder.setView(dialogView)
                .setCancelable(true);
        this.forgotAlertDialog = builder.create();

        this.forgotAlertDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        this.forgotAlertDialog.show();
        this.forgotAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
