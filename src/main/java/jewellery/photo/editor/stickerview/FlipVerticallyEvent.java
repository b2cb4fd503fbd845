/*
 * Sticker icon action that passes flip direction code 2 to the inherited flip handling.
 */
package jewellery.photo.editor.stickerview;

public class FlipVerticallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return 2;
    }
}
