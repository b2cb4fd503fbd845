/*
 * Sticker icon action that passes flip direction code 1 to the inherited flip handling.
 */
package jewellery.photo.editor.stickerview;

public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return 1;
    }
}
