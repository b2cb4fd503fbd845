package jewellery.photo.editor.model;

/**
 * One page of the feed. Field names are the JSON keys.
 */
public class FeedPojo {
    private String status;

    private String message;

    /**
     * Null when the key is absent from the reply.
     */
    private Post_list[] post_list;

    public String getStatus ()
    {
        return status;
    }

    public String getMessage ()
    {
        return message;
    }

    public Post_list[] getPost_list ()
    {
        return post_list;
    }
}
