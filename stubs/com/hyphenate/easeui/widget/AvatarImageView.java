/* Stand-in for the EaseUI copy's AvatarImageView (not in the project): the round avatar that shows
 * the user's picture, or a coloured disc with a short name when there is no picture. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn in a circle. {@link #setTextAndColor} removes the picture and draws the text
 * on a disc of the colour; a picture set afterwards (setImageBitmap/Resource/Drawable, e.g. by
 * Glide) is shown instead of the text.
 */
public class AvatarImageView extends ImageView {

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private String text;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows text (e.g. the last two characters of a name) on a disc of bgColor. */
    public void setTextAndColor(String text, int bgColor) {
        this.text = text;
        discPaint.setColor(bgColor);
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        if (getDrawable() == null) {
            if (text != null) {
                canvas.drawCircle(w / 2f, h / 2f, r, discPaint);
                textPaint.setTextSize(r * (text.length() > 1 ? 0.7f : 0.9f));
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                canvas.drawText(text, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
            }
            return;
        }
        int save = canvas.save();
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
