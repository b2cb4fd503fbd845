package jewellery.photo.editor.model;

/**
 * One application whose frames the editor can use. Field names are the JSON keys.
 */
public class Application_list {
    /**
     * Gson fills these private fields by name, so renaming one breaks its mapping to the JSON key.
     */
    private String app_id;

    private String package_name;

    private String application_name;

    private String application_icon;

    public String getApp_id ()
    {
        return app_id;
    }

    public String getPackage_name ()
    {
        return package_name;
    }

    public String getApplication_name ()
    {
        return application_name;
    }

    public String getApplication_icon ()
    {
        return application_icon;
    }
}
