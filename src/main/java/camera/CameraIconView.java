/*
 * Draws a fixed-size round icon button entirely in onDraw, with no drawables. Every coordinate
 * derives from the size given to the constructor, and onMeasure forces the view to size by size
 * pixels so the circle fills it. One Paint and one Path are reused across draws, so each shape
 * resets the path first. A mode other than 1 or 2 draws nothing.
 */
package camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Round icon button: mode 1 draws a return arrow, mode 2 draws a check mark.
 */
public final class CameraIconView extends View {
    public final int mode;
    public final int size;

    public final float radius;
    public final float centerX;
    public final float centerY;
    public final float strokeWidth;
    public final float iconSize;
    public final RectF arcBounds;
    public final Paint paint;
    public final Path path;

    public CameraIconView(Context context, int mode, int size) {
        super(context);
        this.mode = mode;
        this.size = size;
        // For size 100: radius and both centres are 50, strokeWidth is 2 and iconSize is about
        // 8.33.
        this.radius = (float) size / 2.0F;
        this.centerX = this.radius;
        this.centerY = this.centerX;
        this.paint = new Paint();
        this.path = new Path();
        this.strokeWidth = (float) size / 50.0F;
        this.iconSize = (float) size / 12.0F;
        // Box of the arrow's curve: its left edge is at the centre, it is 2 * iconSize wide and
        // reaches iconSize above and below centre. For size 100 it is (50, 41.67, 66.67, 58.33).
        this.arcBounds = new RectF(this.centerY,
                this.centerY - this.iconSize,
                this.centerY + this.iconSize * (float) 2,
                this.centerY + this.iconSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = this.centerX;
        float centerY = this.centerY;
        float radius = this.radius;
        float strokeWidth = this.strokeWidth;
        Path path = this.path;
        Paint paint = this.paint;
        float iconSize;
        if (mode == 1) {
            paint.setAntiAlias(true);
            paint.setColor(-287515428);
            paint.setStyle(Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(-16777216);
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            iconSize = this.iconSize;
            // The path is shared, so without this reset earlier segments would be drawn again.
            path.reset();
            path.moveTo(centerX - iconSize / (float) 7, centerY + iconSize);
            path.lineTo(centerX + iconSize, centerY + iconSize);
            // Starts at the box's bottom point (90°), where the previous lineTo already ended, and
            // sweeps back 180° through its right side to its top, forming the arrow's turn.
            path.arcTo(this.arcBounds, 90.0F, -180.0F);
            path.lineTo(centerX - iconSize, centerY - iconSize);
            canvas.drawPath(path, paint);
            paint.setStyle(Style.FILL);
            path.reset();
            // Filled arrowhead at the stroke's left end; for size 100 its points are (41.67,
            // 37.5), (41.67, 46.38) and a tip at (36.67, 41.67).
            path.moveTo(centerX - iconSize, (float) ((double) centerY - (double) iconSize * 1.5D));
            path.lineTo(centerX - iconSize, (float) ((double) centerY - (double) iconSize / 2.3D));
            path.lineTo((float) ((double) centerX - (double) iconSize * 1.6D), centerY - iconSize);
            path.close();
            canvas.drawPath(path, paint);
        }

        if (this.mode == 2) {
            paint.setAntiAlias(true);
            paint.setColor(-1);
            paint.setStyle(Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setAntiAlias(true);
            paint.setStyle(Style.STROKE);
            paint.setColor(-16724992);
            paint.setStrokeWidth(strokeWidth);
            // Mode 2 uses its own scale, size / 21.2, not the iconSize field; for size 100 this is
            // about 4.72.
            iconSize = (float) size / 21.2F;
            path.reset();
            // For size 100 the closed outline runs (33.33, 50), (45.28, 62.99), (75, 38.24),
            // (45.28, 60.64), and stroking it gives a thin check shape.
            path.moveTo(centerX - (float) size / 6.0F, centerY);
            path.lineTo(centerX - iconSize, centerY + (float) size / 7.7F);
            path.lineTo((float) size / 4.0F + centerX, centerY - (float) size / 8.5F);
            path.lineTo(centerX - iconSize, centerY + (float) size / 9.4F);
            path.close();
            canvas.drawPath(path, paint);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super measured: the view always takes size by size, whatever the
        // parent allows.
        setMeasuredDimension(size, size);
    }
}
