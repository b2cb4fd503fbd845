/*
 * Holds the settings for one banner entry: an app's name, ids, package, store links, logo and
 * banner image. It also holds text and background colours for an install button and a close
 * button. Each of the twelve fields has a plain getter and setter. Everything is stored as a
 * String with no parsing, so a colour or link passes through unchanged, and any field left unset
 * reads back as null. CoinPojo carries one instance in its banner_details field.
 */
package jewellery.photo.editor.model;

public class Banner_details {

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Declared among the accessors rather than with the other fields at the bottom, but it behaves
     * the same and stays null until setClose_text_clr is called.
     */
    private String close_text_clr;

    public String getClose_text_clr() {
        return close_text_clr;
    }

    public void setClose_text_clr(String close_text_clr) {
        this.close_text_clr = close_text_clr;
    }

    public String getPlaystore_link() {
        return playstore_link;
    }

    public void setPlaystore_link(String playstore_link) {
        this.playstore_link = playstore_link;
    }

    public String getInstall_btn_background_clr() {
        return install_btn_background_clr;
    }

    public void setInstall_btn_background_clr(String install_btn_background_clr) {
        this.install_btn_background_clr = install_btn_background_clr;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getInstall_text_clr() {
        return install_text_clr;
    }

    public void setInstall_text_clr(String install_text_clr) {
        this.install_text_clr = install_text_clr;
    }

    public String getClose_btn_background_clr() {
        return close_btn_background_clr;
    }

    public void setClose_btn_background_clr(String close_btn_background_clr) {
        this.close_btn_background_clr = close_btn_background_clr;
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
     * banner and logo are separate strings, so code showing a banner image and an icon reads
     * different fields.
     */
    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Declaration order has no effect on behaviour; the getters above read these fields directly.
     */
    private String logo;
    private String playstore_link;
    private String install_btn_background_clr;
    private String package_name;
    private String app_key;
    private String application_id;
    private String install_text_clr;
    private String close_btn_background_clr;
    private String app_name;
    private String appstore_link;
    private String banner;
}
