/*
 * Checks that FacebookLogin shows its failure toast both for a wall-post answer with an id but no
 * post_id and for sharing an empty ShareDataModel.
 */
package com.facebook.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvodor.colorsmart.ColorDetailActivity;
import com.alvodor.colorsmart.model.ShareDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What FacebookLogin tells the user when a share can't be posted. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

	@Test
	public void anAnswerWithoutAPostIdOrAShareWithoutPictureIsAnError() {
		// The activity is only created, not started, and gives FacebookLogin a context for its
		// toasts.
		Activity activity = Robolectric.buildActivity(ColorDetailActivity.class).get();
		FacebookLogin facebookLogin = new FacebookLogin(activity);

		facebookLogin.new WallPostRequestListener().onComplete("{\"id\":\"1\"}", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("It could not be shared on Facebook. Please try again.", ShadowToast.getTextOfLatestToast());

		facebookLogin.share(new ShareDataModel());
		shadowOf(Looper.getMainLooper()).idle();
		// Both failures use the same text, so the count of two is what shows the second toast
		// appeared.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("It could not be shared on Facebook. Please try again.", ShadowToast.getTextOfLatestToast());
	}
}
