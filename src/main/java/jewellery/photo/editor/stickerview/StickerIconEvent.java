/*
 * Callbacks a sticker icon receives for touch down, move and up, each given the sticker view and
 * the raw motion event.
 */
package jewellery.photo.editor.stickerview;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
