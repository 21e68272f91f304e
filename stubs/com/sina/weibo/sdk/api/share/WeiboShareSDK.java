// Stand-in for the Weibo SDK's share service (com.sina.weibo.sdk.api.share.WeiboShareSDK), with no
// network or Weibo client: a plain dialog asks to share (signing in first when there is no token),
// the post is kept on the device, and the answer comes back to the activity as the client's would,
// through an Intent (FLAG_ACTIVITY_SINGLE_TOP, so onNewIntent) that handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalShareAPI(context.getApplicationContext());
    }

    private static final class LocalShareAPI implements IWeiboShareAPI {
        private static final int ERR_OK = 0, ERR_CANCEL = 1, ERR_FAIL = 2;
        private static final long EXPIRES_IN_SECONDS = 30L * 24 * 60 * 60;
        private static final String ERR_CODE = "weibo.errCode", ERR_MSG = "weibo.errMsg", TRANSACTION = "weibo.transaction";
        private final Context context;
        /** The tokens this service has issued, with their expiry times. */
        private final SharedPreferences tokens;

        LocalShareAPI(Context context) {
            this.context = context;
            tokens = context.getSharedPreferences("weibo-tokens", Context.MODE_PRIVATE);
        }

        /** There is no Weibo client to register with. */
        @Override
        public boolean registerApp() {
            return true;
        }

        /**
         * A message with neither text nor picture fails, and a token this service didn't issue,
         * or that has expired, throws a WeiboException to the listener. Otherwise the dialog's
         * "Share" sends (signing in first without a token); its "Cancel" cancels the sign-in or,
         * when signed in, the share.
         */
        @Override
        public boolean sendRequest(final Activity activity, final SendMultiMessageToWeiboRequest request,
                AuthInfo authInfo, final String token, final WeiboAuthListener listener) {
            final WeiboMultiMessage message = request.multiMessage;
            final String text = message == null || message.textObject == null ? null : message.textObject.text;
            if (TextUtils.isEmpty(text) && (message == null || message.imageObject == null)) {
                respond(activity, request, ERR_FAIL, "The message is empty");
                return false;
            }
            final boolean signedIn = !TextUtils.isEmpty(token);
            if (signedIn && tokens.getLong(token, 0) < System.currentTimeMillis()) {
                listener.onWeiboException(new WeiboException("expired_token"));
                return false;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Weibo")
                    .setMessage(signedIn ? text : "Log in and allow: " + authInfo.getScope() + "\n\n" + text)
                    .setPositiveButton(signedIn ? "Share" : "Log in and share", (dialog, which) -> {
                        if (!signedIn) listener.onComplete(newToken());
                        keep(activity, request);
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> {
                        if (signedIn) respond(activity, request, ERR_CANCEL, "Sharing canceled");
                        else listener.onCancel();
                    })
                    .show();
            return true;
        }

        private Bundle newToken() {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.edit().putLong(token, System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000).commit();
            Bundle values = new Bundle();
            values.putString("access_token", token);
            values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
            return values;
        }

        /** Keeps the post under its transaction id: the text, and the picture in a file. */
        private void keep(Activity activity, SendMultiMessageToWeiboRequest request) {
            try {
                JSONObject post = new JSONObject();
                if (request.multiMessage.textObject != null) post.put("text", request.multiMessage.textObject.text);
                if (request.multiMessage.imageObject != null) {
                    File file = new File(context.getFilesDir(), "weibo_" + request.transaction + ".png");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(request.multiMessage.imageObject.imageData);
                    }
                    post.put("picture", file.getPath());
                }
                context.getSharedPreferences("weibo-posts", Context.MODE_PRIVATE).edit()
                        .putString(request.transaction, post.toString()).commit();
                respond(activity, request, ERR_OK, null);
            } catch (Exception e) {
                respond(activity, request, ERR_FAIL, e.toString());
            }
        }

        private void respond(final Activity activity, SendMultiMessageToWeiboRequest request, int errCode, String errMsg) {
            final Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(ERR_CODE, errCode).putExtra(ERR_MSG, errMsg).putExtra(TRANSACTION, request.transaction);
            new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(intent));
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (!intent.hasExtra(ERR_CODE)) return false;
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(ERR_CODE, ERR_FAIL);
            response.errMsg = intent.getStringExtra(ERR_MSG);
            response.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
