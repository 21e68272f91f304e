/*
 * Shares a text message and an optional image to Weibo through a short-lived activity. Callers use
 * the static share method, which packs the message text and a PNG-encoded bitmap into intent
 * extras, and onCreate reads them back to build and send a multi-message request with the stored
 * OAuth token. Results come back through onNewIntent, which passes them to onResponse, or through
 * the auth listener, which saves a new token or finishes on error or cancel. The activity closes
 * itself on a success, cancel or failure response, or when it is resumed after having been
 * stopped.
 */
package com.weibo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.model.ShareDataModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;

public class WeiboActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Created and registered in onCreate; onNewIntent and the restore branch use it to route
     * responses back to onResponse.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;

    /**
     * Set in onStop and checked in onResume, so the first resume after launch keeps the activity
     * open, while any resume after a stop closes it.
     */
    private boolean shouldFinish = false;

    public static final String MESSAGE_EXTRA = "weibo.message";
    public static final String BITMAP_EXTRA = "weibo.bitmap";

    /**
     * The bitmap travels as PNG bytes in a byte-array extra; when getBitmap() is null no image
     * extra is set, and onCreate then sends text only.
     */
    public static void share(Context context, ShareDataModel message) {
        Intent intent = new Intent(context, WeiboActivity.class);
        intent.putExtra(MESSAGE_EXTRA, message.getFbMessage());
        if(message.getBitmap() != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            message.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            intent.putExtra(BITMAP_EXTRA, stream.toByteArray());
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weibo);

        // create WeiboAPI
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // register the app before sending any request
        mWeiboShareAPI.registerApp();

        // handle a response delivered with the launching intent when restored
        if (savedInstanceState != null) {
            // After recreation this handles a response in the original launching intent, then
            // execution goes on to build and send a new request below.
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        weiboMessage.textObject = getTextObj();
        if(getIntent().hasExtra(BITMAP_EXTRA)) {
            weiboMessage.imageObject = getImageObj();
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds, as a string, serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        // With no stored token the request is sent with an empty token string.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException exception) {
                WeiboActivity.this.finish();
            }

            @Override
            public void onComplete(Bundle bundle) {
                // Saving the parsed token lets the next onCreate read it through AccessTokenKeeper
                // and send with it.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(WeiboActivity.this.getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
                WeiboActivity.this.finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handle intent from callback
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // 0: success, 1: cancelled, 2: failed
        switch (baseResponse.errCode) {
            // Codes other than these three match no case, so the activity stays open.
            case 0:
                finish();
                break;
            case 1:
                finish();
                break;
            case 2:
                // Only the failure case shows the SDK's error message, as a long toast, before
                // closing.
                Toast.makeText(this, "Weibo sharing failed. Error Message: " + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        shouldFinish = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shouldFinish) {
            finish();
        }
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getIntent().getStringExtra(MESSAGE_EXTRA);
        return textObject;
    }

    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        byte[] byteArray = getIntent().getByteArrayExtra(BITMAP_EXTRA);
        // Reached only when onCreate found the extra, so byteArray holds the PNG bytes written by
        // share.
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        imageObject.setImageObject(bmp);
        return imageObject;
    }

}
