/*
 * Holds one listed app with the same nine fields App_list has apart from its nested array. Each
 * field has a plain getter and setter that store and return values unchanged. App_list keeps an
 * array of these records.
 */
package jewellery.photo.editor.model;

public class More_app_list {
    private String logo;

    private String firebase_push_key;

    /**
     * create_date is raw text; nothing here parses it or orders by it.
     */
    private String create_date;

    private String playstore_link;

    private String package_name;

    private String group_id;

    private String application_id;

    private String app_name;

    private String appstore_link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFirebase_push_key() {
        return firebase_push_key;
    }

    public void setFirebase_push_key(String firebase_push_key) {
        this.firebase_push_key = firebase_push_key;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPlaystore_link() {
        return playstore_link;
    }

    public void setPlaystore_link(String playstore_link) {
        this.playstore_link = playstore_link;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getAppstore_link() {
        return appstore_link;
    }

    public void setAppstore_link(String appstore_link) {
        this.appstore_link = appstore_link;
    }

    /**
     * Builds a one-line dump of all nine fields as "name = value" pairs joined by commas inside
     * brackets. A field never set prints as null; for example, with only app_name set to "Demo",
     * the text reads app_name = Demo and every other value is null.
     */
    @Override
    public String toString() {
        return "ClassPojo [logo = " + logo + ", firebase_push_key = " + firebase_push_key
                + ", create_date = " + create_date + ", playstore_link = " + playstore_link
                + ", package_name = " + package_name + ", group_id = " + group_id
                + ", application_id = " + application_id + ", app_name = " + app_name
                + ", appstore_link = " + appstore_link + "]";
    }
}
