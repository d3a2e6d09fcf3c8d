/*
 * TextView that keeps its text within the view's width by shrinking it. Every size or text change
 * recomputes the size, starting from the size set at construction and stepping down 1 px at a time
 * until the text fits or 8 px is reached. Because each pass restarts from the initial size,
 * shorter text grows back.
 */
package com.lanvalio.alwp.weather.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, down to a minimum, until it fits its width.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE = 8;
    private final float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // maxTextSize is 0 while the super constructor sets the first text.
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        // Measured on a copy, so trial sizes never change the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        paint.setTextSize(size);
        // For example, starting at 40 px, text that measures 300 px against 250 px available
        // shrinks step by step until its width is at most 250 px.
        while (size > MIN_TEXT_SIZE && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
