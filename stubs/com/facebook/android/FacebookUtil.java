// Stand-in for the old Facebook SDK's JSON helper (com.facebook.android): parses a Graph API
// answer, throwing the service's error as a FacebookError.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtil {

    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            throw new FacebookError(error.optString("message"), error.optString("type", null));
        }
        return json;
    }
}
