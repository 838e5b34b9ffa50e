/*
 * Callbacks through which a Volley request owner receives a tagged JSON reply or the failure.
 */
package volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyTasksListener {

    void handleResult(String tag, JSONObject object);
    void handleError(VolleyError error);

}
