/*
 * Draws stickers above the FrameLayout's children and lets the user select, drag and flip them by
 * touch. Each sticker keeps a drawable whose bounds are its intrinsic size, plus a Matrix that
 * maps those bounds onto the view. Drawing, hit-testing and icon placement all go through that
 * matrix. At most one sticker is selected. It gets a white border and one icon at each corner, and
 * a touch that starts on an icon sends its down, move and up events to that icon's
 * StickerIconEvent instead of dragging. Stickers should be added after layout, because placement
 * uses the view's size.
 */
package jewellery.photo.editor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's sticker layer: drawables moved and flipped over the child views (the photo).
 */
public class StickerView extends FrameLayout {

    private static class Sticker {
        Drawable drawable;
        Matrix matrix = new Matrix();

        RectF rect() {
            // Bounds run from (0,0) to the intrinsic size, so mapping them gives the on-screen
            // box. mapRect returns a sorted bounding box even after a flip.
            RectF rect = new RectF(drawable.getBounds());
            matrix.mapRect(rect);
            return rect;
        }
    }

    private static class Icon {
        Drawable drawable;
        StickerIconEvent event;
    }

    private List<Sticker> stickers = new ArrayList<>();
    // Icons take the corners of the selected sticker in order: top-left, top-right, bottom-right, bottom-left.
    private List<Icon> icons = new ArrayList<>();
    private Paint borderPaint = new Paint();
    /**
     * The selected sticker, or null. The border, the icons, dragging and flips apply only to it.
     */
    private Sticker current;
    /**
     * The icon hit by the last ACTION_DOWN. While it is set, moves go to its event instead of
     * dragging.
     */
    private Icon currentIcon;
    /**
     * Previous touch point, used to compute drag deltas.
     */
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2 dp converted to pixels, for example 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void addIcon(Drawable drawable, StickerIconEvent event) {
        Icon icon = new Icon();
        icon.drawable = drawable;
        icon.event = event;
        icons.add(icon);
    }

    /** Adds the drawable centred and scaled to fit inside the view, and selects it. */
    public void addSticker(Drawable drawable) {
        Sticker sticker = new Sticker();
        sticker.drawable = drawable;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
        // Scale to fit inside the view. A 400x200 drawable in a 1000x1000 view gives min(2.5, 5) =
        // 2.5, so it shows 1000x500, shifted by (0, 250) by the translate below.
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Mirrors the selected sticker: 1 horizontally, 2 vertically, 3 both. */
    public void flipCurrentSticker(int direction) {
        if (current == null) {
            return;
        }
        // Scaling about the drawable's own centre mirrors it in place. Direction 1 gives (-1, 1),
        // 2 gives (1, -1), and 3 or any other value gives (-1, -1).
        current.matrix.preScale(direction == 2 ? 1 : -1, direction == 1 ? 1 : -1,
                current.drawable.getBounds().exactCenterX(), current.drawable.getBounds().exactCenterY());
        invalidate();
    }

    /** Drops the selection, so that the border and icons are not drawn. */
    public void clearSelection() {
        current = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children, such as the photo, draw first so the stickers land on top. A ViewGroup
        // runs dispatchDraw even without a background.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            // Each sticker's matrix is applied for its own draw only, and the save/restore pair
            // undoes it.
            canvas.concat(sticker.matrix);
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
        if (current != null) {
            RectF rect = current.rect();
            canvas.drawRect(rect, borderPaint);
            for (int i = 0; i < icons.size(); i++) {
                Drawable d = icons.get(i).drawable;
                float[] c = corner(rect, i);
                // Each icon is drawn at its intrinsic size, centred on its corner, so half of it
                // hangs outside the border.
                int halfW = d.getIntrinsicWidth() / 2, halfH = d.getIntrinsicHeight() / 2;
                d.setBounds((int) c[0] - halfW, (int) c[1] - halfH, (int) c[0] + halfW, (int) c[1] + halfH);
                d.draw(canvas);
            }
        }
    }

    private static float[] corner(RectF rect, int i) {
        // Index 0 is top-left, 1 top-right, 2 bottom-right, 3 bottom-left. Indices above 3 fall to
        // the bottom-right.
        return new float[]{i == 0 || i == 3 ? rect.left : rect.right, i < 2 ? rect.top : rect.bottom};
    }

    private Icon iconAt(float x, float y) {
        RectF rect = current.rect();
        for (int i = 0; i < icons.size(); i++) {
            float[] c = corner(rect, i);
            Drawable d = icons.get(i).drawable;
            // The hit box is the icon's drawn square. When boxes overlap, as on a tiny sticker,
            // the first icon in list order wins.
            if (Math.abs(x - c[0]) <= d.getIntrinsicWidth() / 2 && Math.abs(y - c[1]) <= d.getIntrinsicHeight() / 2) {
                return icons.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons are drawn only around a selection, so they are tested only when one
                // exists.
                currentIcon = current == null ? null : iconAt(x, y);
                if (currentIcon != null) {
                    currentIcon.event.onActionDown(this, event);
                    break;
                }
                // the topmost sticker under the touch, or none
                current = null;
                // Scanned from the end because later stickers draw on top. A touch on empty space
                // leaves nothing selected.
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    if (stickers.get(i).rect().contains(x, y)) {
                        current = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.event.onActionMove(this, event);
                } else if (current != null) {
                    // Moves by the change since the previous event. lastX and lastY are updated
                    // after every event, including DOWN, so the first move starts from the touch
                    // point.
                    current.matrix.postTranslate(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.event.onActionUp(this, event);
                }
                currentIcon = null;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so the MOVE and UP events that follow arrive here.
        return true;
    }
}
