package jewellery.photo.editor.model;

/**
 * Response of the frame list and frame search calls. Field names are the JSON keys.
 */
public class FramePojo {
    private String status;

    private String message;

    /**
     * Callers read this only after status equals "1".
     */
    private Frame_list[] frame_list;

    public String getStatus ()
    {
        return status;
    }

    public Frame_list[] getFrame_list ()
    {
        return frame_list;
    }
}
