/*
 * Describes one frame record: its id, group and app ids, an image, the image's name and a download
 * link. All are Strings with plain getters and setters, and unset fields read back as null.
 */
package jewellery.photo.editor.model;

public class Frame_list {
    private String frame_id;

    /**
     * download_link and frame_img are separate fields, so a caller must pick which one to load;
     * neither falls back to the other.
     */
    private String download_link;

    private String group_id;

    private String app_id;

    private String frame_img_name;

    private String frame_img;

    public String getFrame_id ()
    {
        return frame_id;
    }

    public void setFrame_id (String frame_id)
    {
        this.frame_id = frame_id;
    }

    public String getDownload_link ()
    {
        return download_link;
    }

    public void setDownload_link (String download_link)
    {
        this.download_link = download_link;
    }

    public String getGroup_id ()
    {
        return group_id;
    }

    public void setGroup_id (String group_id)
    {
        this.group_id = group_id;
    }

    public String getApp_id ()
    {
        return app_id;
    }

    public void setApp_id (String app_id)
    {
        this.app_id = app_id;
    }

    public String getFrame_img_name ()
    {
        return frame_img_name;
    }

    public void setFrame_img_name (String frame_img_name)
    {
        this.frame_img_name = frame_img_name;
    }

    public String getFrame_img ()
    {
        return frame_img;
    }

    public void setFrame_img (String frame_img)
    {
        this.frame_img = frame_img;
    }
}
