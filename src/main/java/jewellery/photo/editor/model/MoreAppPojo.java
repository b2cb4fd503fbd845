package jewellery.photo.editor.model;

/**
 * Response of the app list call. Field names are the JSON keys.
 */
public class MoreAppPojo {
    private String status;

    private String message;

    /**
     * A single object, not an array like the other lists.
     */
    private App_list app_list;

    public String getStatus ()
    {
        return status;
    }

    public App_list getApp_list ()
    {
        return app_list;
    }
}
