// Stand-in for the old Facebook SDK's FacebookError (com.facebook.android): an error the service
// answered, with its type.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    private final String errorType;

    public FacebookError(String message, String errorType) {
        super(message);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
