/*
 * Holds one feed post: its title, image and image size, and counts for likes, shares and
 * downloads. It also holds a favourite flag, the poster's id, image and country, and the device
 * type. Everything is a String with plain accessors, so counts and sizes must be parsed before
 * arithmetic, and unset fields read back as null.
 */
package jewellery.photo.editor.model;

public class Post_list {


    private String title;

    private String device_type;

    /**
     * The favourite flag is text, not a boolean, and no values for it are defined here.
     */
    private String is_fav;

    /**
     * Counts are strings. Adding one after a like means parsing "7" to 7, then storing "8" back
     * with setLike_count.
     */
    private String like_count;

    private String share_count;

    private String user_img;

    private String img;

    /**
     * Height and width are strings. Once parsed, a 1080-wide by 1920-high image gives a
     * height-to-width ratio of 1920 / 1080 ≈ 1.78.
     */
    private String img_height;

    private String user_id;

    private String download_count;

    private String img_width;

    /**
     * A String, the same type as the post_id form fields of feedsLike and feedsUnLike, so it
     * passes through without conversion.
     */
    private String post_id;

    private String country;

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getDevice_type ()
    {
        return device_type;
    }

    public void setDevice_type (String device_type)
    {
        this.device_type = device_type;
    }

    public String getIs_fav ()
    {
        return is_fav;
    }

    public void setIs_fav (String is_fav)
    {
        this.is_fav = is_fav;
    }

    public String getLike_count ()
    {
        return like_count;
    }

    public void setLike_count (String like_count)
    {
        this.like_count = like_count;
    }

    public String getShare_count ()
    {
        return share_count;
    }

    public void setShare_count (String share_count)
    {
        this.share_count = share_count;
    }

    /**
     * The accessor pair named user_image reads and writes the user_img field.
     */
    public  String getUser_image ()
    {
        return user_img;
    }

    public void setUser_image (String user_image)
    {
        this.user_img = user_image;
    }

    public String getImg ()
    {
        return img;
    }

    public void setImg (String img)
    {
        this.img = img;
    }

    public String getImg_height ()
    {
        return img_height;
    }

    public void setImg_height (String img_height)
    {
        this.img_height = img_height;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public String getDownload_count ()
    {
        return download_count;
    }

    public void setDownload_count (String download_count)
    {
        this.download_count = download_count;
    }

    public String getImg_width ()
    {
        return img_width;
    }

    public void setImg_width (String img_width)
    {
        this.img_width = img_width;
    }

    public String getPost_id ()
    {
        return post_id;
    }

    public void setPost_id (String post_id)
    {
        this.post_id = post_id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The text is "name = value" pairs inside brackets, and unset fields print as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [title = "+title+", device_type = "+device_type+", is_fav = "+is_fav+", like_count = "+like_count+", share_count = "+share_count+", img = "+img+", img_height = "+img_height+", user_id = "+user_id+", download_count = "+download_count+", img_width = "+img_width+", post_id = "+post_id+", country = "+country+"]";
    }
}
