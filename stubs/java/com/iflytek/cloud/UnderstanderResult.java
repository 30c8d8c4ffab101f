// Stand-in for iFlytek MSC's UnderstanderResult, an understood command as JSON (the SDK is not served by any registry).
package com.iflytek.cloud;

public class UnderstanderResult {
    private final String resultString;

    public UnderstanderResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
