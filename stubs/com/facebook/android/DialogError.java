// Stand-in for the old Facebook SDK's DialogError (com.facebook.android): the login dialog failed.
package com.facebook.android;

public class DialogError extends Exception {

    public DialogError(String message) {
        super(message);
    }
}
