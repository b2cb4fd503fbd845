package jewellery.photo.editor.model;

/**
 * Response of the Facebook login call. Field names are the JSON keys.
 */
public class FbPojo {
    private String status;

    private String message;

    private User_detail user_detail;

    public String getStatus ()
    {
        return status;
    }

    public String getMessage ()
    {
        return message;
    }

    public User_detail getUser_detail ()
    {
        return user_detail;
    }

    /**
     * Static, so Gson can create it without an enclosing FbPojo.
     */
    public static class User_detail {
        private String user_id;

        public String getUser_id ()
        {
            return user_id;
        }
    }
}
