package jewellery.photo.editor.model;

/**
 * One thumbnail of HorizontalAdapter: a frame URL or a saved file's path, handed to Glide.
 */
public class Data2 {
    /**
     * Public and mutable; adapters read imageId directly.
     */
    public String imageId;

    public Data2(String imageId) {
        this.imageId = imageId;
    }
}
