package jewellery.photo.editor.stickerview;

import android.view.MotionEvent;

/**
 * The flip icon base the flip events extend: on release it mirrors the selected sticker.
 */
public abstract class AbstractFlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Flips once, on release; down and move do nothing, and StickerView does not drag the
        // sticker while an icon is held.
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    /**
     * 1 horizontal, 2 vertical, 3 both, as flipCurrentSticker reads them.
     */
    protected abstract int getFlipDirection();
}
