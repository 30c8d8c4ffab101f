/*
 * Builds and drives a voice input overlay on top of an activity's content: a bottom record panel
 * with a wave view over it, a text input panel, and a full-screen blank view. One shared instance
 * holds every view reference. attachTo must run before the show, hide and loading methods have
 * anything to act on, and clear drops those references so attachTo can run again. Clicks go
 * through one InputClickListener that dispatches on Integer view tags, while a global layout
 * listener tracks the soft keyboard height. Both paths report the space taken at the bottom, in
 * dp, as a script string posted on the event bus.
 */
package com.pingan.anydoor.nativeui.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.voice.ADVoiceManager;
import com.pingan.anydoor.module.voice.VoiceCommandMatcher;
import com.pingan.anydoor.module.voice.VoiceUnderstander;

/**
 * Voice view manager, singleton pattern.
 */

public class VoiceViewManager {
    private static final String TAG = "VoiceViewManager";
    private static int counter = 1;
    /**
     * Package-visible, like recordView, inputHeight and density; clear sets it to null, and the
     * runnables posted by showWave and hideWave check for that.
     */
    WaveView waveView;
    private ImageView hideInputButton;
    private ImageView stopButton;
    private ImageView spinnerBackground;
    private ImageView spinnerIcon;
    private ImageView switchToTextButton;
    private EditText inputEditText;
    private TextView sendButton;

    VoiceInputView recordView;
    private TextInputView textInputView;
    private BlankView webView;

    private View decorView;
    private TextWatcher textWatcher;
    private LayoutChangeListener layoutListener;

    /**
     * Pixel height of the voice panel, read from the same dimension as the record panel height;
     * LayoutChangeListener compares the keyboard height against it.
     */
    int inputHeight;
    /**
     * Display height in pixels, captured once in attachTo; the layout listener subtracts the
     * visible frame bottom from it to estimate the keyboard height.
     */
    private int screenHeight;
    /**
     * Display density from attachTo; it stays 0 until then, and pixel heights are divided by it to
     * get the dp values passed to buildScrollScript.
     */
    float density;
    private int savedHeight;
    private int savedMargin;
    private int savedPadding;
    private int savedWidth;
    private int savedOffset;
    private String pluginId;
    /**
     * Set at the start of attachTo and reset only by clear, so repeated attachTo calls return at
     * once.
     */
    private boolean attached = false;
    /**
     * Non-null only between a startLoading that found its views and the next stopLoading, which
     * uses it to decide whether to take the spinner down.
     */
    private RotateAnimation spinAnimation;
    // singleton instance
    private static volatile VoiceViewManager instance;

    /**
     * Gets or creates the singleton instance of VoiceViewManager.
     *
     * @return the VoiceViewManager instance.
     */
    public static VoiceViewManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner check stops two threads from both constructing, and volatile makes the finished
        // instance visible to other threads.
        if (instance == null) {
            synchronized (VoiceViewManager.class) {
                if (instance == null) {
                    instance = new VoiceViewManager();
                }
            }
        }
        return instance;
    }

    public final void attachTo(Activity activity, String pluginId) {
        int height;
        int backgroundColor;
        final String script;

        // attached is set before the resource check below, so a call that stops there still counts
        // as attached.
        if (attached) return;

        attached = true;
        this.pluginId = pluginId;
        ADVoiceManager.getInstance().init();

        if (AppResources.getResources() == null) return;

        // The record panel and wave view share these params: full width, voice-panel height,
        // pinned to the bottom. The wave is added second, so it draws above the panel in the same
        // band.
        height = (int) AppResources.getResources().getDimension(R.dimen.rym_voice_voiceinput_height);
        FrameLayout.LayoutParams recordLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        Context currentContext = PAAnydoor.getInstance().getContext();
        recordLayoutParams.gravity = Gravity.BOTTOM;
        // Existing views are reused; after clear nulls them, fresh ones are built here.
        if (recordView == null) {
            recordView = new VoiceInputView(currentContext);
        }

        if (waveView == null) {
            waveView = new WaveView(currentContext);
        }
        waveView.setVisibility(View.GONE);
        activity.getWindow().addContentView(recordView , recordLayoutParams);
        activity.getWindow().addContentView(waveView, recordLayoutParams);

        backgroundColor = AppResources.getResources().getColor(R.color.rym_voice_textinput_background);
        FrameLayout.LayoutParams textInputLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textInputLayoutParams.gravity = Gravity.BOTTOM;
        if (textInputView == null) {
            textInputView = new TextInputView(currentContext);
        }
        textInputView.setVisibility(View.GONE);
        textInputView.setBackgroundColor(backgroundColor);

        // The text panel is nested in two LinearLayouts, and the inner holder takes the
        // rym_voice_edit_max_height dimension as its height.
        LinearLayout container = new LinearLayout(currentContext);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayoutParams.gravity = Gravity.BOTTOM;

        container.addView(textInputView, containerLayoutParams);

        LinearLayout outerContainer = new LinearLayout(currentContext);
        LinearLayout.LayoutParams textAreaLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) AppResources.getResources().getDimension(R.dimen.rym_voice_edit_max_height));
        textAreaLayoutParams.gravity = Gravity.BOTTOM;
        outerContainer.addView(container, textAreaLayoutParams);
        activity.getWindow().addContentView(outerContainer, textInputLayoutParams);


        // The blank view fills the window and is added last, so when visible it lies above the
        // other added views. The layout listener later gives it a bottom margin equal to the text
        // panel height.
        FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (webView == null) {
            webView = new BlankView(currentContext);
        }


        activity.getWindow().addContentView(webView, webViewLayoutParams);
        webView.setVisibility(View.GONE);

        // Density and screen height come from the anydoor context's metrics, not the activity's.
        DisplayMetrics metrics = currentContext.getResources().getDisplayMetrics();
        if (metrics != null) {
            density = metrics.density;
            screenHeight = metrics.heightPixels;
        }

        // add global layout listener to detect keypad event
        layoutListener = new LayoutChangeListener();
        // The decor view is kept so that clear can remove this same listener instance from its
        // tree observer.
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        if (AppResources.getResources() != null) {
            // send button
            sendButton = textInputView.getmSendButton();
            // hideinput button
            hideInputButton = textInputView.getmSwitchImage();
            // input text
            inputEditText = textInputView.getmEditText();

            // record button
            stopButton = recordView.getmRecordImage();
            // spinnerbackground
            spinnerBackground = recordView.getmRecognizeCircleImage();
            // icon
            spinnerIcon = recordView.getmRecognizeRecordImage();
            // switchto text button
            switchToTextButton = recordView.getmKeyboardImage();

            // height of the voice input panel
            inputHeight = (int) AppResources.getResources().getDimension(R.dimen.rym_voice_voiceinput_height);
        }

        // One listener serves every clickable view and dispatches on the Integer tags set below,
        // which must match its switch cases.
        InputClickListener listener = new InputClickListener(currentContext);
        if (switchToTextButton != null && hideInputButton != null && inputEditText != null) {
            switchToTextButton.setOnClickListener(listener);
            hideInputButton.setOnClickListener(listener);
            textWatcher = new InputTextWatcher();
            inputEditText.addTextChangedListener(textWatcher);
        }

        if (sendButton != null && stopButton != null && recordView != null) {
            sendButton.setOnClickListener(listener);
            stopButton.setOnClickListener(listener);
            recordView.setOnClickListener(listener);
        }

        // tag view
        if (switchToTextButton != null && hideInputButton != null && inputEditText != null) {
            // Tags 0 to 5 are the case labels in InputClickListener.onClick; tag 2 on the edit
            // text has no case there, so it falls to default.
            switchToTextButton.setTag(0);
            hideInputButton.setTag(1);
            inputEditText.setTag(2);
        }
        if (sendButton != null && stopButton != null && recordView != null) {
            sendButton.setTag(3);
            stopButton.setTag(4);
            recordView.setTag(5);
        }

        // The initial script reports the voice panel height in dp for both arguments: with
        // inputHeight 180 px and density 3.0 it is javascript:toBottom(60.0,60.0).
        script = buildScrollScript(inputHeight / density, inputHeight / density);
        // Handler() binds to the calling thread's Looper, so attachTo must run on a thread that
        // has one. The post delivers the event after attachTo has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                postVoiceEvent(script);
            }
        });

    }

    /**
     * Detaches listeners, empties both panels and drops every view reference so the next attachTo
     * rebuilds them. Each guarded block runs only when all of its views are set.
     */
    public final void clear() {
        if (decorView != null && inputEditText != null && switchToTextButton != null) {
            // Removal needs the same listener and watcher instances, so it runs before those
            // fields are nulled below.
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            inputEditText.removeTextChangedListener(textWatcher);
            switchToTextButton.setOnClickListener(null);
        }
        if (hideInputButton != null && sendButton != null && stopButton != null && recordView != null) {
            hideInputButton.setOnClickListener(null);
            sendButton.setOnClickListener(null);
            stopButton.setOnClickListener(null);
            recordView.setOnClickListener(null);
        }
        if (textInputView != null) {
            textInputView.removeAllViews();
        }
        if (recordView != null) {
            recordView.removeAllViews();
        }

        waveView = null;

        hideInputButton = null;
        stopButton = null;
        spinnerBackground = null;
        spinnerIcon = null;
        switchToTextButton = null;
        inputEditText = null;
        sendButton = null;
        recordView = null;
        textInputView = null;
        textWatcher = null;
        layoutListener = null;
        webView = null;
        decorView = null;
        // Resetting attached lets attachTo run again.
        attached = false;
    }

    /**
     * Repeats the listener setup from attachTo. Each call makes a new watcher and overwrites
     * textWatcher, so removeListeners can detach only the latest one.
     */
    private void registerClickListeners(Context context) {
        InputClickListener listener = new InputClickListener(context);
        if (switchToTextButton != null && hideInputButton != null && inputEditText != null) {
            switchToTextButton.setOnClickListener(listener);
            hideInputButton.setOnClickListener(listener);
            textWatcher = new InputTextWatcher();
            inputEditText.addTextChangedListener(textWatcher);
        }
        if (sendButton != null && stopButton != null && recordView != null) {
            sendButton.setOnClickListener(listener);
            stopButton.setOnClickListener(listener);
            recordView.setOnClickListener(listener);
        }
    }

    /**
     * Reads the same child views as attachTo; textInputView and recordView must be non-null first,
     * since they are dereferenced without checks.
     */
    private void resolveViews() {
        if (AppResources.getResources() != null) {
            sendButton = textInputView.getmSendButton();
            hideInputButton = textInputView.getmSwitchImage();
            inputEditText = textInputView.getmEditText();
            stopButton = recordView.getmRecordImage();
            spinnerBackground = recordView.getmRecognizeCircleImage();
            spinnerIcon = recordView.getmRecognizeRecordImage();
            switchToTextButton = recordView.getmKeyboardImage();
            inputHeight = (int) AppResources.getResources().getDimension(R.dimen.rym_voice_voiceinput_height);
        }
    }

    /**
     * Same tagging as attachTo; the numbers must stay in step with the cases in onClick.
     */
    private void tagViews() {
        if (switchToTextButton != null && hideInputButton != null && inputEditText != null) {
            switchToTextButton.setTag(0);
            hideInputButton.setTag(1);
            inputEditText.setTag(2);
        }
        if (sendButton != null && stopButton != null && recordView != null) {
            sendButton.setTag(3);
            stopButton.setTag(4);
            recordView.setTag(5);
        }
    }

    /**
     * Same detaching as the start of clear, but the fields are left set.
     */
    private void removeListeners() {
        if (decorView != null && inputEditText != null && switchToTextButton != null) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            inputEditText.removeTextChangedListener(textWatcher);
            switchToTextButton.setOnClickListener(null);
        }
        if (hideInputButton != null && sendButton != null && stopButton != null && recordView != null) {
            hideInputButton.setOnClickListener(null);
            sendButton.setOnClickListener(null);
            stopButton.setOnClickListener(null);
            recordView.setOnClickListener(null);
        }
    }


    /**
     * The visibility check runs now and the change runs later on the view's message queue; the
     * runnable rechecks waveView because clear may null it in between. animating is set first so
     * that WaveView.onDraw keeps invalidating itself.
     */
    public final void showWave() {
        if (waveView != null && waveView.getVisibility() != View.VISIBLE) {
            waveView.post(new Runnable() {
                @Override
                public void run() {
                    if (waveView == null) return;
                    waveView.animating = true;
                    waveView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Clearing animating stops WaveView's redraw loop after its next draw.
     */
    public final void hideWave() {
        if (waveView != null && waveView.getVisibility() != View.GONE) {
            waveView.post(new Runnable() {
                @Override
                public void run() {
                    if (waveView == null) return;
                    waveView.animating = false;
                    waveView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Swaps the record button for the spinner; if any of the three views is missing, nothing
     * changes and spinAnimation is left as it was.
     */
    public final void startLoading() {
        if (stopButton != null && spinnerBackground != null && spinnerIcon != null) {
            stopButton.setVisibility(View.GONE);
            spinnerBackground.setVisibility(View.VISIBLE);
            spinnerIcon.setVisibility(View.VISIBLE);

            // Pivots on the icon's center (0.5 of its own width and height), one full turn per
            // 1000 ms, repeated forever, at constant speed because of the linear interpolator.
            spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spinAnimation.setDuration(1000);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setInterpolator(new LinearInterpolator());

            // Clearing first replaces any spin left over from an earlier call.
            spinnerIcon.clearAnimation();
            spinnerIcon.startAnimation(spinAnimation);
        }
    }

    /**
     * The spinner is taken down only if startLoading created an animation. The record and keyboard
     * buttons are always shown again, undoing what click case 4 hid.
     */
    public final void stopLoading() {
        if (spinAnimation != null) {
            spinAnimation.cancel();
            spinAnimation = null;
            if (spinnerIcon != null) {
                spinnerIcon.clearAnimation();
                spinnerIcon.setVisibility(View.GONE);
            }
            if (spinnerBackground != null) spinnerBackground.setVisibility(View.GONE);
        }
        if (stopButton != null) stopButton.setVisibility(View.VISIBLE);
        if (switchToTextButton != null) switchToTextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Negative values are clamped to 0 inside WaveView.setAmplitude; the call has no effect before
     * attachTo or after clear.
     */
    public final void setAmplitude(float amplitude) {
        if (waveView != null) waveView.setAmplitude(amplitude);
    }



    final class InputClickListener implements View.OnClickListener {
        private InputMethodManager inputMethodManager;
        private String TALKINGDATA_EVENT_ID = "";
        private String TALKINGDATA_RECORD_EVENT_LABLE = "";
        private String TALKINGDATA_KEYBOARD_EVENT_LABLE = "";

        private Handler mHandler;

        /**
         * The Handler binds to the constructing thread's Looper. The three event strings keep
         * their empty defaults when resources are unavailable, and the keyboard service stays null
         * when context is null, which turns off cases 0 and 1.
         */
        public InputClickListener(Context context) {
            mHandler = new Handler();
            if (context != null){
                this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);    
            }
            
            if (AppResources.getResources() == null) return;

            this.TALKINGDATA_EVENT_ID = AppResources.getResources().getString(R.string.rym_voice_talkingdata_event);
            this.TALKINGDATA_RECORD_EVENT_LABLE = AppResources.getResources().getString(R.string.rym_voice_talkingdata_record_event_lable);
            this.TALKINGDATA_KEYBOARD_EVENT_LABLE = AppResources.getResources().getString(R.string.rym_voice_talkingdata_keyboard_event_lable);            
        }

        @Override
        public final void onClick(View v) {

            // Unboxing the tag means every view given this listener needs an Integer tag.
            int tag = (Integer) v.getTag();
            switch (tag) {
            case 0:
                // switch to input text
                if (inputMethodManager != null) {
                    // toggleSoftInput flips the keyboard state; once the text panel is visible,
                    // the layout listener reacts to the resulting layout changes.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    // The text panel replaces the record panel, and the event is recorded with the
                    // pluginId saved by attachTo.
                    if (textInputView != null && recordView != null && inputEditText != null) {
                        textInputView.setVisibility(View.VISIBLE);
                        recordView.setVisibility(View.GONE);
                        inputEditText.requestFocus();

                        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), TALKINGDATA_EVENT_ID, TALKINGDATA_KEYBOARD_EVENT_LABLE, "Pluginid", pluginId);
                    }
                }
                break;
            case 1:
                // hide textinputview and show recordview
                if (textInputView != null && inputMethodManager != null && mHandler != null && webView != null) {
                    textInputView.setVisibility(View.GONE);
                    if (webView.getVisibility() != View.GONE) {
                        webView.setVisibility(View.GONE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The record panel is shown again and the voice-panel script re-posted 200 ms
                    // after the keyboard hide request, on mHandler; recordView is rechecked
                    // because clear may run in the meantime.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (recordView != null) {
                                recordView.setVisibility(View.VISIBLE);
                            }
                            String script = buildScrollScript(inputHeight / density, inputHeight / density);
                            postVoiceEvent(script);
                        }
                    }, 200);
                }
                break;
            case 3:
                // sendButton
                if (inputEditText != null && inputEditText.getText() != null) {
                    // The field is cleared before the empty check, so whitespace-only input is
                    // erased and nothing is sent; the return leaves onClick.
                    String text = inputEditText.getText().toString().trim();
                    inputEditText.setText("");

                    if (TextUtils.isEmpty(text)) return;

                    // Escapes in order: newline, double quote, apostrophe, then backslash. The
                    // last pattern is a regex for one backslash. For example, a"b\ becomes
                    // a&quot;b&#92;.
                    text = text.replaceAll("\n", "<br/>");
                    text = text.replaceAll("\"", "&quot;");
                    text = text.replaceAll("'", "&apos;");
                    text = text.replaceAll("\\\\", "&#92;");

                    // Sends the escaped text with the source label keyInput.
                    VoiceCommandMatcher.getInstance().sendResult(text, "keyInput");
                }

                break;
            case 4:
                // start recognition
                if (switchToTextButton != null && stopButton != null) {
                    // Both buttons stay hidden until stopLoading shows them again.
                    switchToTextButton.setVisibility(View.GONE);
                    stopButton.setVisibility(View.GONE);

                    AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), TALKINGDATA_EVENT_ID, TALKINGDATA_RECORD_EVENT_LABLE, "Pluginid", pluginId);

                    VoiceCommandMatcher.getInstance().startRecognize();
                }

                break;
            case 5:
                // stop understanding
                if (waveView != null && waveView.getVisibility() == View.VISIBLE) {
                    VoiceUnderstander.getInstance().stopUnderstanding();
                }

                break;
            default:
                break;
            }
        }
    }

    final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private VoiceViewManager owner;
        public LayoutChangeListener() {
            // owner is the enclosing manager, and every field is read through it on each layout
            // pass.
            this.owner = VoiceViewManager.this;
        }

        @Override
        public final void onGlobalLayout() {
            // Runs on every global layout of the decor view but does work only while the text
            // panel is visible.
            if (owner.textInputView == null || owner.textInputView.getVisibility() != View.VISIBLE) return;

            // If decorView is null the rect stays empty with bottom 0, so the keyboard height
            // comes out as the whole screen height.
            Rect rect = new Rect();
            if (owner.decorView != null) {
                owner.decorView.getWindowVisibleDisplayFrame(rect);
            }

            int textInputHeight = owner.textInputView.getHeight();
            // Keyboard height is what the visible frame lost at the bottom: a 1920 px screen with
            // frame bottom 1100 gives 820.
            int keypadHeight = owner.screenHeight - rect.bottom;

            if (owner.webView != null) {
                // A height above the voice-panel height counts as an open keyboard; the blank view
                // then gets a bottom margin of the text panel height so the panel stays uncovered.
                // The cast holds because attachTo added it with FrameLayout params.
                if (keypadHeight > owner.inputHeight) {
                    FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) owner.webView.getLayoutParams();
                    webViewParams.bottomMargin = textInputHeight;
                    owner.webView.setLayoutParams(webViewParams);
                    owner.webView.setVisibility(View.VISIBLE);
                } else {
                    owner.webView.setVisibility(View.GONE);
                }
            }
            // The first argument is keyboard plus text panel height in dp, the second the text
            // panel alone: 820 px, 150 px and density 3.0 give about 323.3 and 50.0.
            String script = buildScrollScript((keypadHeight + textInputHeight) / owner.density, textInputHeight / owner.density);
            postVoiceEvent(script);
        }
    }

    final class InputTextWatcher implements TextWatcher {
        private VoiceViewManager owner;

        public InputTextWatcher() {
            this.owner = VoiceViewManager.this;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Only a truly empty field gets the resource color; whitespace-only text shows black
            // even though sending trims it to nothing.
            if (TextUtils.isEmpty(s.toString())) {
                if (owner.sendButton != null && AppResources.getResources() != null)
                    owner.sendButton.setTextColor(AppResources.getResources().getColor(R.color.rym_voice_sendtext_color));
            } else if (owner.sendButton != null) {
                owner.sendButton.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Appends the floats with Java's float formatting, so buildScrollScript(60, 50) returns
     * javascript:toBottom(60.0,50.0).
     */
    static String buildScrollScript(float x, float y) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:toBottom(");
        builder.append(x).append(",").append(y).append(")");
        return builder.toString();
    }

    /**
     * Wraps the script in a BusEvent with code 23 on the default bus; what happens next depends on
     * the bus subscribers.
     */
    private static void postVoiceEvent(String script) {
        EventBus.getDefault().post(new BusEvent(23, script));
    }

}
