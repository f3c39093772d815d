/*
 * Draws a flight route marker: a grey dashed line across the middle, a filled circle at each end
 * and a black plane icon turned 45 degrees in the centre. init builds the paints and the tinted
 * bitmap once, onLayout fits the icon's square to the current size, and onDraw paints from those
 * cached objects.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.lib.R;

public class GTFlightStopPoint extends View {

    Bitmap imgPlaine;
    Paint _paint, _paintLine;
    Rect rectBmp;
    int radius = 6;
    RectF rectImage;

    int colorDraw = GTColors.COLOR_GRAY_BG4;
    public GTFlightStopPoint(Context context) {
        super(context);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    public GTFlightStopPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The icon is a square of side height minus 3, centred: for a 300 x 40 view it is 37 x 37
        // at x 150 - 18.5 = 131.5, y 20 - 18.5 = 1.5.
        rectImage.set(0, 0, getHeight() - 3, getHeight() - 3);
        rectImage.offsetTo(getWidth()/2 - rectImage.width()/2, getHeight()/2 - rectImage.height()/2);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(5, getHeight()/2, getWidth() - 5, getHeight()/2, _paintLine);

        // Centre x equals the radius, so each circle touches its side edge.
        canvas.drawCircle(radius, getHeight()/2, radius, _paint);

        canvas.drawCircle(getWidth() - radius, getHeight()/2, radius, _paint);


        if (imgPlaine != null) {
            canvas.drawBitmap(imgPlaine, rectBmp, rectImage, _paint);
        }
    }

    private void init() {
        rectImage = new RectF();
        // Placeholder square until the first onLayout replaces it.
        rectImage.set(0, 0, 100, 100);
        radius = (int) DrawableHelper.dpToPx(getContext(), radius);
        _paint = new Paint();
        _paint.setColor(colorDraw);
        _paintLine = new Paint();
        _paintLine.setColor(colorDraw);
        _paintLine.setStyle(Paint.Style.STROKE);
        _paintLine.setStrokeWidth(5);
        // Dashes of 10 px followed by gaps of 30 px, repeating every 40 px.
        _paintLine.setPathEffect(new DashPathEffect(new float[]{10, 30}, 0));
        imgPlaine = BitmapFactory.decodeResource(getResources(), R.drawable.ic_plane);
         imgPlaine = RotateBitmap(imgPlaine, 45);
        changeBitmapColor(imgPlaine, Color.BLACK);
        rectBmp = new Rect();
        rectBmp.set(0, 0, imgPlaine.getWidth(), imgPlaine.getHeight());
    }

    public Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * SRC_IN keeps each pixel's alpha and replaces its colour, so the icon keeps its shape but
     * becomes one solid colour; the bitmap is painted in place, so it must be mutable.
     */
    public void changeBitmapColor(Bitmap sourceBitmap, int color)
    {
        Canvas canvas = new Canvas(sourceBitmap);
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
    }
}
