// Stand-in for the old Facebook SDK's SessionEvents (com.facebook.android): tells the registered
// listeners of a login's outcome. Nothing in the app logs out, so logout listeners are only kept.
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents {
    private static final List<AuthListener> authListeners = new ArrayList<>();
    private static final List<LogoutListener> logoutListeners = new ArrayList<>();

    public static void addAuthListener(AuthListener listener) {
        authListeners.add(listener);
    }

    public static void addLogoutListener(LogoutListener listener) {
        logoutListeners.add(listener);
    }

    public static void onLoginSuccess() {
        for (AuthListener listener : authListeners) {
            listener.onAuthSucceed();
        }
    }

    public static void onLoginError(String error) {
        for (AuthListener listener : authListeners) {
            listener.onAuthFail(error);
        }
    }

    public interface AuthListener {
        void onAuthSucceed();

        void onAuthFail(String error);
    }

    public interface LogoutListener {
        void onLogoutBegin();

        void onLogoutFinish();
    }
}
