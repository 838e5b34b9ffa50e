/*
 * Opens a modal ListPopupWindow anchored to a given view, writes the tapped entry into a TextView,
 * then dismisses the popup. The lists are fields built per instance, so each constructor call
 * starts from empty lists. The six-argument form chooses among a gender list, a caller-supplied
 * state list whose pick is also saved through SharedPreference with its matching id, and the
 * week-day list. Every branch creates, configures and shows its own popup inside the constructor.
 */
package talneVik.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.klinkindia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talneVik.sharedPref.SharedPreference;

public class ShowDialog {
    public static final String TAG = "ShowDialog";
    /**
     * Set by whichever branch runs; each item listener dismisses it through ShowDialog.this after
     * a pick.
     */
    private ListPopupWindow indiapopup;
    private List<String> listDate = new ArrayList<>();
    /**
     * The six-argument constructor's state parameter shadows this field, so its listener reads the
     * caller's list instead.
     */
    private List<String> state = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public ShowDialog(Activity activity, View view, final TextView textview) {
        listDate.add("Monday");
        listDate.add("Tuesday");
        listDate.add("Wednesday");
        listDate.add("Thursday");
        listDate.add("Friday");
        listDate.add("Saturday");
        listDate.add("Sunday");
        indiapopup = new ListPopupWindow(activity);
        // Each row uses the show_date_time layout, which ArrayAdapter expects to be a TextView
        // layout when no text view id is given.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(activity, R.layout.show_date_time, listDate);
        this.indiapopup.setAdapter(stringArrayAdapter);
        this.indiapopup.setAnchorView(view);
        // Modal, so a touch outside closes the popup instead of reaching the views underneath.
        this.indiapopup.setModal(true);
        this.indiapopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String item = ShowDialog.this.listDate.get(position);
                Log.e(ShowDialog.TAG, "mobiletabletitem " + item);
                // Two spaces are added on each side, so picking position 2 shows "  Wednesday  ".
                textview.setText("  " + item + "  ");
                ShowDialog.this.indiapopup.dismiss();
            }
        });
        this.indiapopup.show();
    }

    // select: 1 = gender list, 2 = state list (stores the picked state and its id), 3-5 = the week days
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    public ShowDialog(final Activity activity, View view, final TextView textview,  final ArrayList<String> state,final ArrayList<String> stateId,int select) {
        // For select 6 or more the days are added but no branch below matches, so no popup
        // appears; for select 0 or less nothing happens at all.
        if (select >= 3) { // the week days, as the first constructor lists them
            Collections.addAll(listDate, "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
        }
        if (select==1){
            listDate.add("Male");
            listDate.add("Female");
            indiapopup = new ListPopupWindow(activity);
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(activity, R.layout.show_date_time, listDate);
            this.indiapopup.setAdapter(stringArrayAdapter);
            this.indiapopup.setAnchorView(view);
            this.indiapopup.setModal(true);
            this.indiapopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String item = ShowDialog.this.listDate.get(position);
                    Log.e(ShowDialog.TAG, "mobiletabletitem " + item);
                    // Unlike the other branches, the gender pick is written without padding and
                    // the text colour is set to black_color.
                    textview.setText(item);
                    textview.setTextColor(activity.getResources().getColor(R.color.black_color));
                    ShowDialog.this.indiapopup.dismiss();
                }
            });
            this.indiapopup.show();
        }else if (select==2){
            indiapopup = new ListPopupWindow(activity);
            // The caller's state list is shown directly; listDate stays empty in this branch.
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(activity, R.layout.show_date_time, state);
            this.indiapopup.setAdapter(stringArrayAdapter);
            this.indiapopup.setAnchorView(view);
            this.indiapopup.setModal(true);
            // ListPopupWindow.setHeight takes pixels, so the list is 700 px tall on any screen
            // density and scrolls beyond that.
            this.indiapopup.setHeight(700);
            this.indiapopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Both lists are read at the same position, so they must be parallel: with
                    // state ["A", "B"] and ids ["10", "20"], tapping the second row stores state
                    // "B" and stateid "20".
                    String stateName = state.get(position);
                    String stateid =stateId.get(position);
                    SharedPreference.setDefaults(activity,"state",stateName);
                    Log.e(ShowDialog.TAG, "mobiletabletitem " + stateName);
                    SharedPreference.setDefaults(activity,"stateid",stateid);
                    textview.setText("  " + stateName + "  ");
                    ShowDialog.this.indiapopup.dismiss();
                }
            });
            this.indiapopup.show();
        }else if (select==3){
            indiapopup = new ListPopupWindow(activity);
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(activity, R.layout.show_date_time, listDate);
            this.indiapopup.setAdapter(stringArrayAdapter);
            this.indiapopup.setAnchorView(view);
            this.indiapopup.setModal(true);
            this.indiapopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String item = ShowDialog.this.listDate.get(position);
                    Log.e(ShowDialog.TAG, "mobiletabletitem " + item);
                    textview.setText("  " + item + "  ");
                    ShowDialog.this.indiapopup.dismiss();
                }
            });
            this.indiapopup.show();
        }else if (select==4){
            indiapopup = new ListPopupWindow(activity);
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(activity, R.layout.show_date_time, listDate);
            this.indiapopup.setAdapter(stringArrayAdapter);
            this.indiapopup.setAnchorView(view);
            this.indiapopup.setModal(true);
            this.indiapopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String item = ShowDialog.this.listDate.get(position);
                    Log.e(ShowDialog.TAG, "mobiletabletitem " + item);
                    textview.setText("  " + item + "  ");
                    ShowDialog.this.indiapopup.dismiss();
                }
            });
            this.indiapopup.show();
        }else if (select==5){
            indiapopup = new ListPopupWindow(activity);
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(activity, R.layout.show_date_time, listDate);
            this.indiapopup.setAdapter(stringArrayAdapter);
            this.indiapopup.setAnchorView(view);
            this.indiapopup.setModal(true);
            this.indiapopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String item = ShowDialog.this.listDate.get(position);
                    Log.e(ShowDialog.TAG, "mobiletabletitem " + item);
                    textview.setText("  " + item + "  ");
                    ShowDialog.this.indiapopup.dismiss();
                }
            });
            this.indiapopup.show();
        }

    }
}
