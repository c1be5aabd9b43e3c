/*
 * A ProgressBar that skips the platform drawing and paints itself. It draws a gray full ring as
 * the track, a colored arc whose sweep is progress over max, and the title centered inside. The
 * paints are set up once with sizes scaled by screen density, and setTitle forces a redraw. onDraw
 * recomputes a centered square from the current view size on every pass.
 */
package com.rentatec.custom_components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar drawn as a ring, filled clockwise from the top as progress grows, with a title
 * (for example "50%") in its middle.
 */
public class CircularProgressBar extends ProgressBar {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String title = "";

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style keeps the bar determinate, so getProgress and getMax hold the
        // values that onDraw turns into an angle.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(6 * density);
        track.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(6 * density);
        arc.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(16 * density);
        text.setColor(Color.DKGRAY);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        // The side is inset by one stroke width on each edge, and the stroke is centered on the
        // path. Example: a 200x100 px view at density 2 has a 12 px stroke, so size is 100-24=76
        // and the bounds are 62,12 to 138,88, leaving 6 px clear on the short side.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(bounds, 0, 360, false, track);
        // Example: progress 25 of max 100 gives 90 degrees. A max of 0 gives no arc instead of a
        // division by zero.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        // Canvas angles start at three o'clock, so -90 starts the arc at the top and it grows
        // clockwise.
        canvas.drawArc(bounds, -90, sweep, false, arc);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs' vertical middle sits on the view's center.
        canvas.drawText(title, getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
