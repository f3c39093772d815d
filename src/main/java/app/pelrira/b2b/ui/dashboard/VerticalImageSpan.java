/*
 * Draws an image inside text with its vertical center on the center of the font's
 * ascent-to-descent box rather than on the baseline. getSize sets the line metrics to the image
 * height around that center, and draw moves the canvas to the same spot.
 */
package app.pelrira.b2b.ui.dashboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * The width is bounds.right, so the drawable's bounds must be set first. Example: ascent -40
     * and descent 10 give center -15, so a 30px image sets ascent to -30 and descent to 0.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // descent - fontHeight/2 is the same center used in getSize. With the numbers above,
        // transY is y - 30, which places a 30px image whose bounds start at 0 between y - 30 and
        // y. save and restore keep the shift off later text.
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // center the drawable vertically on the text line
        int transY = y + (fmPaint.descent - fontHeight / 2) - (b.getBounds().bottom - b.getBounds().top) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
