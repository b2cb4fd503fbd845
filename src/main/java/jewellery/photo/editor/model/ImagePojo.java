package jewellery.photo.editor.model;

/**
 * Plain status reply of the post, like and unlike calls. Field names are the JSON keys.
 */
public class ImagePojo {
    private String status;

    private String message;

    public String getStatus ()
    {
        return status;
    }

    /**
     * After a post, the editor shows this text in a toast.
     */
    public String getMessage ()
    {
        return message;
    }
}
