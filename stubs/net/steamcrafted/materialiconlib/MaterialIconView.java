// Stand-in for material-icon-lib's net.steamcrafted.materialiconlib.MaterialIconView (not served):
// an ImageView that keeps its icon and colour, tints its image with the colour and draws the chosen
// chevron icon as lines.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the chosen chevron, or two stacked ones for the double icons, as stroked lines in the set
 * colour rather than the library's icon font, sized from the smaller side of the padded area.
 * Nothing is drawn until an icon is set.
 */
public class MaterialIconView extends ImageView {
    private MaterialDrawableBuilder.IconValue icon;
    private int color = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MaterialIconView(Context context) {
        super(context);
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color) {
        this.color = color;
        setColorFilter(color);
        invalidate();
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        this.icon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon == null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        boolean up = icon == MaterialDrawableBuilder.IconValue.CHEVRON_UP
                || icon == MaterialDrawableBuilder.IconValue.CHEVRON_DOUBLE_UP;
        boolean twice = icon == MaterialDrawableBuilder.IconValue.CHEVRON_DOUBLE_UP
                || icon == MaterialDrawableBuilder.IconValue.CHEVRON_DOUBLE_DOWN;
        float half = size * 0.3f;
        float rise = (up ? -1f : 1f) * size * 0.15f;
        path.reset();
        if (twice) {
            chevron(cx, cy - size * 0.13f, half, rise);
            chevron(cx, cy + size * 0.13f, half, rise);
        } else {
            chevron(cx, cy, half, rise);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.1f);
        canvas.drawPath(path, paint);
    }

    /** A chevron centred on (cx, cy): its tip is rise above (negative) or below (positive) its arms. */
    private void chevron(float cx, float cy, float half, float rise) {
        path.moveTo(cx - half, cy - rise / 2f);
        path.lineTo(cx, cy + rise / 2f);
        path.lineTo(cx + half, cy - rise / 2f);
    }
}
