/*
 * Sticker icon action that passes flip direction code 3 to the inherited flip handling.
 */
package jewellery.photo.editor.stickerview;

public class FlipBothDirectionsEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return 3;
    }
}
