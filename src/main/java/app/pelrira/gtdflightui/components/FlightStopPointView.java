/*
 * Draws a route connector: a dashed horizontal line across the view, a filled dot at each end and
 * a plane icon in the centre. init prepares the paints and a rotated, black-tinted bitmap once.
 * onLayout sizes the icon box to the view height. onDraw paints all three from those prepared
 * objects.
 */
package app.pelrira.gtdflightui.components;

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

import app.pelrira.gtdflightui.R;

import com.vn.pelrira.core.helpers.DrawableHelper;

public class FlightStopPointView extends View {
    public FlightStopPointView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        init();
    }

    public FlightStopPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The icon box is a square three pixels shorter than the view height, centred; a 200x40
        // view gives a 37x37 box at left 81.5, top 1.5.
        rectImage.set(0, 0, getHeight() - 3, getHeight() - 3);
        rectImage.offsetTo(getWidth() / 2 - rectImage.width() / 2f, getHeight() / 2 - rectImage.height() / 2f);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(5, getHeight() / 2, getWidth() - 5, getHeight() / 2, _paintLine);
        // End dots are centred radius pixels in from each edge so they touch the sides.
        canvas.drawCircle(radius, getHeight() / 2, radius, _paint);
        canvas.drawCircle(getWidth() - radius, getHeight() / 2, radius, _paint);
        if (imgPlaine != null) {
            canvas.drawBitmap(imgPlaine, rectBmp, rectImage, _paint);
        }

    }

    /**
     * Field initializers run before the constructor body, so init sees radius 6 and converts it in
     * place from dp to pixels.
     */
    int radius = 6;
    int colorDraw = Color.parseColor("#CACFD2");
    Paint _paint, _paintLine;
    RectF rectImage;
    Bitmap imgPlaine;
    Rect rectBmp;

    private void init() {
        rectImage = new RectF();
        rectImage.set(0, 0, 100, 100);
        radius = (int) DrawableHelper.dpToPx(getContext(), radius);
        _paint = new Paint();
        _paint.setColor(colorDraw);
        _paintLine = new Paint();
        _paintLine.setColor(colorDraw);
        _paintLine.setStyle(Paint.Style.STROKE);
        _paintLine.setStrokeWidth(5);
        // Dashes are 10 px long with 30 px gaps.
        _paintLine.setPathEffect(new DashPathEffect(new float[] {10, 30}, 0));
        imgPlaine = BitmapFactory.decodeResource(getResources(), R.drawable.ic_plane);
        // Rotating by 45 degrees returns a new bitmap sized to the rotated bounds, and rectBmp
        // later takes those bounds as the source rectangle.
        imgPlaine = RotateBitmap(imgPlaine, 45);
        changeBitmapColor(imgPlaine, Color.BLACK);
        rectBmp = new Rect();
        rectBmp.set(0, 0, imgPlaine.getWidth(), imgPlaine.getHeight());
    }

    public Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public void changeBitmapColor(Bitmap sourceBitmap, int color) {
        Canvas canvas = new Canvas(sourceBitmap);
        // SRC_IN keeps the bitmap's alpha and replaces every visible pixel with the given colour,
        // drawing into the bitmap in place.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
    }
}
