// Stand-in for the old Facebook SDK's AsyncFacebookRunner (com.facebook.android): runs Graph API
// requests on a background thread against posts kept on this device, answering the service's JSON.
package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AsyncFacebookRunner {
    private static final String POSTS = "facebook-posts";
    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(String graphPath, Bundle parameters, RequestListener listener) {
        request(graphPath, parameters, "GET", listener, null);
    }

    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        // Unlike the SDK's runner, which sends each request to the Graph API over the network,
        // this stub answers from the app's SharedPreferences and files: only a picture POST to
        // me/photos and a GET of a kept post id succeed, and anything else gets error JSON.
        new Thread(() -> {
            try {
                listener.onComplete(answer(graphPath, parameters, httpMethod), state);
            } catch (IOException e) {
                listener.onIOException(e, state);
            }
        }).start();
    }

    /** POST me/photos keeps a photo post; GET of a kept post's id reads it back. */
    private String answer(String path, Bundle parameters, String method) throws IOException {
        if (!facebook.isSessionValid()) {
            return error("OAuthException", "An active access token must be used");
        }
        SharedPreferences posts = facebook.context.getSharedPreferences(POSTS, Context.MODE_PRIVATE);
        try {
            if ("POST".equals(method) && "me/photos".equals(path)) {
                byte[] picture = parameters.getByteArray("picture");
                if (picture == null) {
                    return error("OAuthException", "(#324) Requires upload file");
                }
                synchronized (AsyncFacebookRunner.class) {
                    int id = posts.getInt("#count", 0) + 1;
                    String postId = "me_" + id;
                    File file = new File(facebook.context.getFilesDir(), "facebook_photo_" + id + ".png");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(picture);
                    }
                    JSONObject post = new JSONObject().put("id", postId)
                            .put("message", parameters.getString("message")).put("picture", file.getPath());
                    posts.edit().putInt("#count", id).putString(postId, post.toString()).commit();
                    return new JSONObject().put("id", String.valueOf(id)).put("post_id", postId).toString();
                }
            }
            if ("GET".equals(method) && path.startsWith("me_") && posts.contains(path)) {
                return posts.getString(path, null);
            }
            return error("GraphMethodException", "Unsupported " + method + " request: " + path);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String error(String type, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);
    }
}
