/*
 * Carries the reply of the userCoins and updateCoin requests. It holds the device's coin balance
 * and identifiers, a status and message, per-platform ad and version settings for android and ios,
 * and one nested Banner_details. Every value except banner_details is a String, including counts,
 * version codes, loading times and show flags. A reader must therefore parse or compare the text
 * itself and handle null for any field never set. Fields come in android_ and ios_ pairs with
 * matching suffixes; the class keeps both and never picks one by platform. Accessors only read and
 * assign fields, with no validation.
 */
package jewellery.photo.editor.model;

public class CoinPojo {
    /**
     * Paired with ios_ads_show_image_page further down. The two share a suffix but are separate
     * fields, so setting one leaves the other unchanged.
     */
    private String android_ads_show_image_page;

    /**
     * Android ad unit ids are spread over separate String fields: native, banner, large native and
     * intrestialad.
     */
    private String android_nativead_id;

    /**
     * The lnative variant is separate from android_no_object_image_page, and reading one never
     * falls back to the other.
     */
    private String android_lnative_no_object_image_page;

    private String ios_ads_show_video_page;

    private String ios_no_object_image_page;

    private String android_ads_show_video_page;

    private String ios_bannerad_id;

    /**
     * The balance is text even though userCoins and updateCoin send coins as an int.
     * Integer.parseInt("25") gives 25, while null or non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    private String coin;

    private String ios_no_object_video_page;

    /**
     * A version code kept as text; compare it only after parsing, because as strings "9" sorts
     * after "10".
     */
    private String android_version_code;

    /**
     * Holds device_token as the response gives it; userCoins sends a field under the same key.
     */
    private String device_token;

    /**
     * Uses the same key that userCoins and updateCoin both send, so a caller can compare it with
     * the id it passed in.
     */
    private String device_unique_id;

    private String ios_nativead_id;

    private String android_project_id;

    private String android_no_object_video_page;

    /**
     * A loading time stored as text with no unit stated in this class; parse it before using it as
     * a number.
     */
    private String android_ad_loading_time;

    private String android_no_object_image_page;

    private String android_bannerad_id;

    private String android_large_native_ads_id;

    /**
     * status and message are plain text, and no success value is defined here, so whoever checks
     * them decides what counts as success.
     */
    private String status;

    /**
     * Show flags such as this one are Strings rather than booleans, so a check must compare text
     * and treat null separately.
     */
    private String android_is_banner_ads_show;

    private String ios_lnative_no_object_image_page;

    private String ios_project_id;

    private String android_is_large_native_ads_show;

    /**
     * The only non-String field. It is null until set, so code reading banner colours or links
     * through it must check for null first.
     */
    private Banner_details banner_details;

    /**
     * Typed as String, matching the blend_user_id form field that feedsLike and feedsUnLike send,
     * so it can be passed on without conversion.
     */
    private String blend_user_id;

    private String ios_is_interstitial_ads_show;

    private String ios_intrestialad_id;

    private String ios_ads_show_image_page;

    private String message;

    /**
     * Stored as text with no conversion to boolean; getAndroid_is_compulsory returns whatever
     * value was set, unchanged.
     */
    private String android_is_compulsory;

    private String ios_is_banner_ads_show;

    private String ios_is_large_native_ads_show;

    private String ios_large_native_ads_id;

    private String android_intrestialad_id;

    /**
     * As with android_version_code, compare it numerically only after parsing.
     */
    private String ios_version_code;

    private String ios_is_compulsory;

    private String android_is_interstitial_ads_show;

    /**
     * Mirrors android_ad_loading_time and is just as unparsed.
     */
    private String ios_ad_loading_time;

    public String getAndroid_ads_show_image_page ()
    {
        return android_ads_show_image_page;
    }

    public void setAndroid_ads_show_image_page (String android_ads_show_image_page)
    {
        this.android_ads_show_image_page = android_ads_show_image_page;
    }

    public String getAndroid_nativead_id ()
    {
        return android_nativead_id;
    }

    public void setAndroid_nativead_id (String android_nativead_id)
    {
        this.android_nativead_id = android_nativead_id;
    }

    public String getAndroid_lnative_no_object_image_page ()
    {
        return android_lnative_no_object_image_page;
    }

    public void setAndroid_lnative_no_object_image_page (String android_lnative_no_object_image_page)
    {
        this.android_lnative_no_object_image_page = android_lnative_no_object_image_page;
    }

    public String getIos_ads_show_video_page ()
    {
        return ios_ads_show_video_page;
    }

    public void setIos_ads_show_video_page (String ios_ads_show_video_page)
    {
        this.ios_ads_show_video_page = ios_ads_show_video_page;
    }

    public String getIos_no_object_image_page ()
    {
        return ios_no_object_image_page;
    }

    public void setIos_no_object_image_page (String ios_no_object_image_page)
    {
        this.ios_no_object_image_page = ios_no_object_image_page;
    }

    public String getAndroid_ads_show_video_page ()
    {
        return android_ads_show_video_page;
    }

    public void setAndroid_ads_show_video_page (String android_ads_show_video_page)
    {
        this.android_ads_show_video_page = android_ads_show_video_page;
    }

    public String getIos_bannerad_id ()
    {
        return ios_bannerad_id;
    }

    public void setIos_bannerad_id (String ios_bannerad_id)
    {
        this.ios_bannerad_id = ios_bannerad_id;
    }

    public String getIos_no_object_video_page ()
    {
        return ios_no_object_video_page;
    }

    public void setIos_no_object_video_page (String ios_no_object_video_page)
    {
        this.ios_no_object_video_page = ios_no_object_video_page;
    }

    public String getAndroid_version_code ()
    {
        return android_version_code;
    }

    public void setAndroid_version_code (String android_version_code)
    {
        this.android_version_code = android_version_code;
    }

    public String getDevice_token ()
    {
        return device_token;
    }

    public void setDevice_token (String device_token)
    {
        this.device_token = device_token;
    }

    public String getDevice_unique_id ()
    {
        return device_unique_id;
    }

    public void setDevice_unique_id (String device_unique_id)
    {
        this.device_unique_id = device_unique_id;
    }

    public String getIos_nativead_id ()
    {
        return ios_nativead_id;
    }

    public void setIos_nativead_id (String ios_nativead_id)
    {
        this.ios_nativead_id = ios_nativead_id;
    }

    public String getAndroid_project_id ()
    {
        return android_project_id;
    }

    public void setAndroid_project_id (String android_project_id)
    {
        this.android_project_id = android_project_id;
    }

    public String getAndroid_no_object_video_page ()
    {
        return android_no_object_video_page;
    }

    public void setAndroid_no_object_video_page (String android_no_object_video_page)
    {
        this.android_no_object_video_page = android_no_object_video_page;
    }

    public String getAndroid_ad_loading_time ()
    {
        return android_ad_loading_time;
    }

    public void setAndroid_ad_loading_time (String android_ad_loading_time)
    {
        this.android_ad_loading_time = android_ad_loading_time;
    }

    public String getAndroid_no_object_image_page ()
    {
        return android_no_object_image_page;
    }

    public void setAndroid_no_object_image_page (String android_no_object_image_page)
    {
        this.android_no_object_image_page = android_no_object_image_page;
    }

    public String getAndroid_bannerad_id ()
    {
        return android_bannerad_id;
    }

    public void setAndroid_bannerad_id (String android_bannerad_id)
    {
        this.android_bannerad_id = android_bannerad_id;
    }

    public String getAndroid_large_native_ads_id ()
    {
        return android_large_native_ads_id;
    }

    public void setAndroid_large_native_ads_id (String android_large_native_ads_id)
    {
        this.android_large_native_ads_id = android_large_native_ads_id;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    /**
     * Returns the raw balance text. For example, a stored "40" needs Integer.parseInt before
     * adding 10 gives 50; without it, string concatenation gives "4010".
     */
    public String getCoin ()
    {
        return coin;
    }

    public void setCoin (String coin)
    {
        this.coin = coin;
    }

    public String getAndroid_is_banner_ads_show ()
    {
        return android_is_banner_ads_show;
    }

    public void setAndroid_is_banner_ads_show (String android_is_banner_ads_show)
    {
        this.android_is_banner_ads_show = android_is_banner_ads_show;
    }

    public String getIos_lnative_no_object_image_page ()
    {
        return ios_lnative_no_object_image_page;
    }

    public void setIos_lnative_no_object_image_page (String ios_lnative_no_object_image_page)
    {
        this.ios_lnative_no_object_image_page = ios_lnative_no_object_image_page;
    }

    public String getIos_project_id ()
    {
        return ios_project_id;
    }

    public void setIos_project_id (String ios_project_id)
    {
        this.ios_project_id = ios_project_id;
    }

    public String getAndroid_is_large_native_ads_show ()
    {
        return android_is_large_native_ads_show;
    }

    public void setAndroid_is_large_native_ads_show (String android_is_large_native_ads_show)
    {
        this.android_is_large_native_ads_show = android_is_large_native_ads_show;
    }

    /**
     * Returns the stored reference itself, so setting a field on the result changes this
     * CoinPojo's banner too.
     */
    public Banner_details getBanner_details ()
    {
        return banner_details;
    }

    public void setBanner_details (Banner_details banner_details)
    {
        this.banner_details = banner_details;
    }

    public String getBlend_user_id ()
    {
        return blend_user_id;
    }

    public void setBlend_user_id (String blend_user_id)
    {
        this.blend_user_id = blend_user_id;
    }

    public String getIos_is_interstitial_ads_show ()
    {
        return ios_is_interstitial_ads_show;
    }

    public void setIos_is_interstitial_ads_show (String ios_is_interstitial_ads_show)
    {
        this.ios_is_interstitial_ads_show = ios_is_interstitial_ads_show;
    }

    public String getIos_intrestialad_id ()
    {
        return ios_intrestialad_id;
    }

    public void setIos_intrestialad_id (String ios_intrestialad_id)
    {
        this.ios_intrestialad_id = ios_intrestialad_id;
    }

    public String getIos_ads_show_image_page ()
    {
        return ios_ads_show_image_page;
    }

    public void setIos_ads_show_image_page (String ios_ads_show_image_page)
    {
        this.ios_ads_show_image_page = ios_ads_show_image_page;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    /**
     * Returns the unparsed flag; ios_is_compulsory is the matching ios field.
     */
    public String getAndroid_is_compulsory ()
    {
        return android_is_compulsory;
    }

    public void setAndroid_is_compulsory (String android_is_compulsory)
    {
        this.android_is_compulsory = android_is_compulsory;
    }

    public String getIos_is_banner_ads_show ()
    {
        return ios_is_banner_ads_show;
    }

    public void setIos_is_banner_ads_show (String ios_is_banner_ads_show)
    {
        this.ios_is_banner_ads_show = ios_is_banner_ads_show;
    }

    public String getIos_is_large_native_ads_show ()
    {
        return ios_is_large_native_ads_show;
    }

    public void setIos_is_large_native_ads_show (String ios_is_large_native_ads_show)
    {
        this.ios_is_large_native_ads_show = ios_is_large_native_ads_show;
    }

    public String getIos_large_native_ads_id ()
    {
        return ios_large_native_ads_id;
    }

    public void setIos_large_native_ads_id (String ios_large_native_ads_id)
    {
        this.ios_large_native_ads_id = ios_large_native_ads_id;
    }

    public String getAndroid_intrestialad_id ()
    {
        return android_intrestialad_id;
    }

    public void setAndroid_intrestialad_id (String android_intrestialad_id)
    {
        this.android_intrestialad_id = android_intrestialad_id;
    }

    public String getIos_version_code ()
    {
        return ios_version_code;
    }

    public void setIos_version_code (String ios_version_code)
    {
        this.ios_version_code = ios_version_code;
    }

    public String getIos_is_compulsory ()
    {
        return ios_is_compulsory;
    }

    public void setIos_is_compulsory (String ios_is_compulsory)
    {
        this.ios_is_compulsory = ios_is_compulsory;
    }

    public String getAndroid_is_interstitial_ads_show ()
    {
        return android_is_interstitial_ads_show;
    }

    public void setAndroid_is_interstitial_ads_show (String android_is_interstitial_ads_show)
    {
        this.android_is_interstitial_ads_show = android_is_interstitial_ads_show;
    }

    public String getIos_ad_loading_time ()
    {
        return ios_ad_loading_time;
    }

    /**
     * Like every setter here, it assigns without checks, so a null argument clears the value.
     */
    public void setIos_ad_loading_time (String ios_ad_loading_time)
    {
        this.ios_ad_loading_time = ios_ad_loading_time;
    }
}
