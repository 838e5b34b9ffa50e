/*
 * Checks the app's entry points. SplashAct opens LoginAct or HomeAct depending on whether a
 * user_id is stored, and finishes itself. LoginAct checks empty fields on the client side, showing
 * an alert and launching nothing.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galnedor.activity.HomeAct;
import com.galnedor.activity.LoginAct;
import com.galnedor.activity.SplashAct;
import com.klinkindia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import talneVik.sharedPref.SharedPreference;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherOpensLoginForNewUserAndHomeForSignedInOne() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A stored user_id is all the second launch needs to count as signed in.
        SharedPreference.setDefaults(splash, "user_id", "501");
        Robolectric.buildActivity(SplashAct.class).setup();
        assertEquals(HomeAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheMessageAndStartsNothing() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // With both fields empty, only the login id alert is checked.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_alert).getVisibility());

        ((EditText) login.findViewById(R.id.et_login_id)).setText("D1001");
        login.findViewById(R.id.tv_login).performClick();
        // Each click re-evaluates the alerts, so once the id is filled its alert hides and the
        // password alert shows.
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_alert).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_pwd_alert).getVisibility());
        assertNull(nextStarted());
    }
}
