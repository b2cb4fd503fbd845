/*
 * Holds a frame image string set by the constructor and a name that stays null until
 * setFrame_image_name is called; both fields are package-visible.
 */
package jewellery.photo.editor.model;

public class FramesList {

    String frame_image;
    String frame_image_name;

    public FramesList(String frame_image) {
        this.frame_image = frame_image;
    }

    public String getFrame_image() {
        return frame_image;
    }

    public void setFrame_image(String frame_image) {
        this.frame_image = frame_image;
    }

    public String getFrame_image_name() {
        return frame_image_name;
    }

    public void setFrame_image_name(String frame_image_name) {
        this.frame_image_name = frame_image_name;
    }
}
