package jewellery.photo.editor.model;

/**
 * Response of the call that lists the applications offering frames. Field names are the JSON keys.
 */
public class FrameListingAppsPojo {
    private String status;

    private String message;

    /**
     * Null when the key is absent; message has no getter and is never read.
     */
    private Application_list[] application_list;

    public String getStatus ()
    {
        return status;
    }

    public Application_list[] getApplication_list ()
    {
        return application_list;
    }
}
