/*
 * The README's start command: Robolectric plays the host device. It starts the shop server
 * stand-in, launches the manifest's launcher activity (or the one named by -Dactivity=...),
 * follows the activities it starts, waits for the screen to settle and prints what it shows:
 * each visible view's id and text.
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=com.galnedor.MainActivity1]
 */
package shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer.startForTests();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            List<String> launchers = new ArrayList<>();
            for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                launchers.add(info.activityInfo.name);
            }
            // the first launcher activity in the manifest's order
            for (ActivityInfo info : pm.getPackageInfo(main.getPackage(), PackageManager.GET_ACTIVITIES).activities) {
                if (launchers.contains(info.name)) {
                    name = info.name;
                    break;
                }
            }
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            settle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("=== " + activity.getClass().getName() + " ===");
        print(activity.getWindow().getDecorView(), activity);
    }

    /** Lets the screen's requests come back and their replies show. */
    private static void settle() throws InterruptedException {
        for (int n = 0; n < 150; n++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void print(View view, Activity activity) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            String hint = ((TextView) view).getHint() == null ? "" : ((TextView) view).getHint().toString();
            if (!text.trim().isEmpty() || !hint.isEmpty()) {
                String id = "-";
                try {
                    id = activity.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException noName) {
                    // a view without an id, or with one made at run time
                }
                System.out.println(id + ": " + (text.trim().isEmpty() ? "[" + hint + "]" : text.trim().replace('\n', ' ')));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), activity);
            }
        }
    }
}
