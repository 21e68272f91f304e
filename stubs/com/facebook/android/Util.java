// Stand-in for the old Facebook SDK's Util (com.facebook.android), its JSON helper: parses a
// Graph API answer, throwing the service's error as a FacebookError.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            throw new FacebookError(error.optString("message"), error.optString("type", null));
        }
        return json;
    }
}
