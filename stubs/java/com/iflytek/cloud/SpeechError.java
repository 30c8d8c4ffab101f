// Stand-in for iFlytek MSC's SpeechError (the speech SDK is not served by any registry).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** The stand-in's own code: no speech engine on this device, so nothing was recognized. */
    public static final int NO_ENGINE = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
    }
}
