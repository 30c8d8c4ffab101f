/*
 * Appends each recognition result to the activity's resultBuilder on the UI thread. On the last
 * result it either hands the whole text to the web page or warns that nothing was recognised. The
 * text reaches the page inside a JavaScript call built by string concatenation, which is why
 * escapeForJsString rewrites it first.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.iflytek.cloud.RecognizerResult;
import com.pingan.wanlitong.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.Locale;

class RecognizeResultRunnable implements Runnable {

  final AirTicketRecognizerListener parent;
  final RecognizerResult result;
  final boolean isFinal;

  RecognizeResultRunnable(AirTicketRecognizerListener airTicketRecognizerListener,
                                 RecognizerResult results, boolean isLast) {
    this.parent = airTicketRecognizerListener;
    this.result = results;
    this.isFinal = isLast;
  }

  @Override
  public void run() {
    if (result != null) {
      String text = AirTicketSearchActivity.parseSpeechResult(result.getResultString());
      parent.activity.resultBuilder.append(text);
      Log.i("onResult", "recorderResult:" + parent.activity.resultBuilder.toString());
      if (isFinal) {
        // Empty final text gets the same JP035 event and warning dialog as a recognition error,
        // and the microphone icon is reset.
        if (!TextUtils.isEmpty(parent.activity.resultBuilder.toString())) {
          TCAgent.onEvent(parent.activity, "JP033", "机票_语音查询完毕");

          // 转义后再放入 JavaScript 字符串字面量
          String escaped = escapeForJsString(parent.activity.resultBuilder.toString());
          String param = "content=" + escaped + "\"";
          parent.activity.webView.loadUrl("javascript:(appResultForCallback(\"ewap://airtickets/voice/voice_search\"," + 0 + ",\"" + param + "))");
        } else {
          TCAgent.onEvent(parent.activity, "JP035", "机票_语音解析内容为空");
          parent.activity.dialogTools.showMessageWithButton(parent.activity.getString(R.string.chailv_speech_empty_warning),
              parent.activity, parent.activity.getString(R.string.chailv_confirm), false);

          ((ImageView) parent.activity.findViewById(R.id.recorderImg))
              .setImageResource(R.drawable.recorder_icon);
        }
      }
    }
  }

  /**
   * Keeps ASCII letters and digits and writes every other UTF-16 unit as a backslash, the letter u
   * and four lowercase hex digits, so quotes, backslashes and line breaks cannot end the string
   * literal. For example, the hyphen in A-1 becomes the escape with hex 002d. The buffer is sized
   * for six output characters per input unit, the longest escape.
   */
  private static String escapeForJsString(String s) {
    StringBuilder sb = new StringBuilder(s.length() * 6);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

}
