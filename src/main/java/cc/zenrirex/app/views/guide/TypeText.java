/*
 * Text view that types a string out one character at a time. typeText posts the start to the UI
 * thread. Each step runs a one-shot Timer whose task hops back to the UI thread, adds one
 * character and schedules the next. onTypeFinish fires one delay after the last character.
 * Detaching pauses the timer, and reattaching resumes from where the shown text left off.
 */
package cc.zenrirex.app.views.guide;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @PackageName cc.zenrirex.app.views.guide
 * @Description 自动打印的控件
 */
public class TypeText extends AppCompatTextView {


    public Context mContext = null;
    public MediaPlayer mp = null;
    public String fullText = null;
    public Timer timer = null;
    public OnTypeViewListener typeListener = null;
    /**
     * Milliseconds between characters.
     */
    public int typeDelay = 80;
    /**
     * Set on detach when typing was in progress, so reattaching knows to resume.
     */
    private boolean resumeOnAttach = false;

    public TypeText(Context context) {
        super(context);
        setContext(context);
    }

    public TypeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public TypeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public class TypeTimerTask extends TimerTask {

        @Override
        public void run() {
            // Timer tasks run on a background thread, so the text change is posted to the view's
            // thread.
            TypeText.this.post(new Runnable() {
                public void run() {
                    typeNextChar();
                }
            });
        }

        private void typeNextChar() {
            // Progress is read from the shown text's length: with "Hi" shown for "Hi!", the next
            // step shows "Hi!"; once the lengths match, the following tick stops the timer and
            // reports finish.
            if (getText().toString().length() < fullText.length()) {
                setText(fullText.substring(0, getText().toString().length() + 1));
                scheduleTyping();
            } else {
                cancelTimer();
                if (typeListener != null) {
                    typeListener.onTypeFinish();
                }
            }
        }
    }

    public interface OnTypeViewListener {
        void onTypeStart();
        void onTypeFinish();
    }

    public final void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * A new call replaces the target text and restarts from empty; scheduleTyping cancels any
     * timer left from an earlier string.
     */
    private void startTyping(String text, int delay) {
        fullText = text;
        typeDelay = delay;
        setText("");
        scheduleTyping();
        if (typeListener != null) {
            typeListener.onTypeStart();
        }
    }

    public void typeText(String string) {
        typeTextWithDelay(string, 80);
    }

    public void typeTextWithDelay(final String string, final int delay) {
        // Null or empty text and negative delays are ignored, leaving the current text as it is.
        if (!TextUtils.isEmpty(string) && delay >= 0) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    startTyping(string, delay);
                }
            });
        }
    }

    public final void scheduleTyping() {
        cancelTimer();
        // A fresh Timer per character, since a cancelled java.util.Timer cannot schedule again.
        timer = new Timer();
        timer.schedule(new TypeTimerTask(), typeDelay);
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            // Resumes only if characters are still missing; the next tick adds the following
            // character.
            if (fullText != null && getText().toString().length() < fullText.length()) {
                scheduleTyping();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeOnAttach = timer != null;
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        this.typeListener = listener;
    }

}
