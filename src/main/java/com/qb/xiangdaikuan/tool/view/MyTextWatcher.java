/*
 * Drives a TextSwitcher from a list of spannable lines with a Handler loop. start() posts a
 * runnable that moves the index forward modulo the list size, sets that line through the in and
 * out animations, and posts itself again after stillTime. The index is shared by the loop, the tap
 * listener and setTextList, so a tap reports the line last switched in. Detaching removes the
 * pending runnable, and attaching again restarts the loop only if start() was called before.
 * makeView supplies the children that setTextStyle later styles.
 */
package com.qb.xiangdaikuan.tool.view;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * Running text: shows one line of a list at a time and rolls up to the next after a pause, looping.
 * A tap reports the index of the line on show.
 */
public class MyTextWatcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onTextItemClick(int index);
    }

    /**
     * Bound to the looper of the thread that builds the view, so the loop runs on the thread that
     * owns the view.
     */
    private final Handler handler = new Handler();
    private ArrayList<SpannableStringBuilder> texts = new ArrayList<>();
    private int index;
    /**
     * Milliseconds a line stays before the next roll. It is read at each repost, so a change
     * applies from the next step.
     */
    private long stillTime = 3000;
    private boolean started;
    private OnItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // Example: with 3 lines, index 2 wraps to 0.
                index = (index + 1) % texts.size();
                setText(texts.get(index));
            }
            // Reposts even when the list is empty, so lines set later start rolling without
            // another start().
            handler.postDelayed(this, stillTime);
        }
    };

    public MyTextWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list reports nothing, because there is no line on show.
                if (listener != null && !texts.isEmpty()) listener.onTextItemClick(index);
            }
        });
    }

    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        view.setSingleLine();
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the lines (spans kept); the line on show is kept if it still exists. */
    public void setTextList(ArrayList<SpannableStringBuilder> list) {
        // Copies the list, so later changes to the caller's list do not reach the loop.
        texts = new ArrayList<>(list);
        // A shorter list can leave index past the end, and resetting it to 0 keeps get() in range.
        if (index >= texts.size()) index = 0;
        // setCurrentText swaps the line without animation, unlike the timed steps.
        if (!texts.isEmpty()) setCurrentText(texts.get(index));
    }

    /** textSize in sp; padding: left and right padding of a line in px; lineHeight: height of a line in px. */
    public void setTextStyle(float textSize, int padding, int lineHeight, int textColor) {
        // Styles only the children that already exist; setFactory in the constructor has created
        // them before any call can arrive.
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setPadding(padding, 0, padding, 0);
            view.setTextColor(textColor);
            view.getLayoutParams().height = lineHeight;
            view.requestLayout();
        }
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /** Duration of the roll: the old line leaves upwards while the new one comes in from below. */
    public void setAnimTime(long time) {
        // Positions are relative to the line's own size: in moves from one height below (1) to 0,
        // and out moves from 0 to one height above (-1).
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        in.setDuration(time);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void start() {
        started = true;
        // Removing first keeps repeated start() calls from stacking several loops.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the loop only for a switcher that was running before it was detached.
        if (started) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
