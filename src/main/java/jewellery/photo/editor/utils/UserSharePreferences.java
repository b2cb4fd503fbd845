/*
 * Stores and reads app settings, user, driver, ad and notification values as key/value pairs in
 * the app's default SharedPreferences. Every method gets that store from the Context it is given,
 * assigns it to the static sp field, then either reads with a fixed default or writes with
 * apply(). Because of this, methods can be called in any order and on any instance. A setter and
 * its matching getter share one key constant. A missing key reads back as "" for strings, false
 * for booleans, and -1 or 0 for ints depending on the getter. clearData wipes the whole store.
 */
package jewellery.photo.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserSharePreferences {

    private static final String PF = "horoscope";

    private static final String USER_DATA = "user_login";
    
    /**
     * Read by getUserCoins, which returns -1 when no value was ever stored. That lets callers tell
     * "never set" apart from a balance of zero.
     */
    private static final String USER_COINS = "coins";
    private static final String USER_ID = "id";
    private static final String USER_NAME = "name";
    private static final String USER_EMAIL = "email";
    private static final String USER_MOBILE = "mobile";
    private static final String USER_PASSWORD = "password";
    private static final String USER_PROFILE_IMAGE = "image";
    private static final String USER_ADDRESS = "address";

    private static final String DRIVER_ID = "driver_id";
    private static final String DRIVER_NAME = "driver_name";
    private static final String DRIVER_NUMBER = "driver_number";
    private static final String DRIVER_ADDRESS = "driver_address";
    private static final String DRIVER_TRUCK_NUMBER = "truck_number";
    private static final String DRIVER_LATITUDE = "driver_latitude";
    private static final String DRIVER_LONGITUDE = "driver_longitude";
    private static final String DRIVER_PROFILE_IMAGE = "driver_image";

    private static final String FIRST_TIME = "firsttime";
    /**
     * The stored key text is "language" even though the constant and its accessors deal with a
     * URI. Changing this string would leave values saved under the old key unreadable.
     */
    private static final String LAST_URI = "language";
    private static final String IS_LANGUAGE_SET = "is_language_set";
    /**
     * Every method overwrites this field from its own Context before using it, so no method
     * depends on an earlier call having set it. Being static, it is shared by all instances of
     * this class.
     */
    private static SharedPreferences sp;

    private static final String FB_IMAGE = "fbimage";
    private static final String PLAY_URI = "play_uri";
    private static final String IMAGE_URI = "image_uri";
    private static final String TOKEN_ID = "token";
    private static final String BANNER_ID = "banner_id";
    private static final String INTERSTITAL_ID = "interstital_id";
    private static final String NATIVE_ID = "native_id";
    private static final String ADS_LOADING_TIME = "ads_loading_time";

    /**
     * These two constants hold ints for the editing-ad load time and the after-ad reward. The key
     * strings are what is persisted, so renaming them loses values already saved on devices.
     */
    private static final String EDITING_ADS_LOADING_TIME = "android_no_object_video_page";
    private static final String REWARD_VALUE_AFTER_AD = "android_lnative_no_object_image_page";

    private static final String DEVICE_TOKEN = "devicetoken";
    private static final String NOTIFICATION_ID = "notification_id";
    /**
     * Written by both setLoginFb and setIsLogin, so whichever runs last decides what getIsLogin
     * returns.
     */
    private static final String IS_LOGIN = "is_login";
    private static final String BTN_NOTIFICATION = "notification";
    private static final String BTN_VIBRATE = "vibrate";
    private static final String NOTIFICATION_SOUND = "notification_sound";
    private static final String NOTIFICATION_SOUND_NAME = "notification_sound_name";
    private static final String FB_TOKEN = "fbToken";
    private static final String IS_SOCIAL_MEDIA = "is_social_media";


    /**
     * The flag is stored as a String, not a boolean. getIsLanguageSet returns "" until this has
     * been called.
     */
    public void setIsLanguageSet(Context context, String lang) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(IS_LANGUAGE_SET, lang).apply();
    }

    public void setLastUri(Context context, String uri) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(LAST_URI, uri).apply();
    }

    public String getLastUri(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(LAST_URI, "");
    }

    public String getIsLanguageSet(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(IS_LANGUAGE_SET, "");
    }

    public void setIsFirstTime(Context context, boolean is_first) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(FIRST_TIME, is_first).apply();
    }

    /**
     * Returns false on a fresh install until setIsFirstTime stores a value, so a caller cannot
     * distinguish "never set" from an explicit false.
     */
    public boolean getIsFirstTime(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(FIRST_TIME, false);
    }

    /**
     * Three puts go through one editor. Each apply() commits every edit queued on that editor so
     * far, so after the last call the id, name and token are all written.
     */
    public void setUserDetails(Context context, String user_id, String user_name,String tokenId) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_ID, user_id).apply();
        editor.putString(USER_NAME, "Blend Color Effects").apply();
        editor.putString(TOKEN_ID, tokenId).apply();
    }

    public void setUserId(Context context,String user_id){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(USER_ID, user_id).apply();

    }

    public void setUserName(Context context,String userName){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(USER_NAME, userName).apply();

    }

    public void setImageUri(Context context,String uri) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(IMAGE_URI, uri).apply();
    }

    public String getPlayUri(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(PLAY_URI, "");
    }

    public void setPlayUri(Context context,String uri) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PLAY_URI, uri).apply();
    }

    public void setBannerId(Context context,String bannerId) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(BANNER_ID, bannerId).apply();
    }

    public void setInterstitalId(Context context,String interstitalId) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(INTERSTITAL_ID, interstitalId).apply();
    }

    public void setNativeId(Context context,String nativeId) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(NATIVE_ID, nativeId).apply();
    }

    public String getBannerId(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(BANNER_ID, "");
    }

    public String getInterstitalId(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(INTERSTITAL_ID, "");
    }

    public String getNativeId(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(NATIVE_ID, "");
    }

    public String getUserName(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(USER_NAME, "");
    }

    /**
     * All nine puts share one editor. Each apply() flushes the edits pending up to that point, and
     * after the final call all nine values are stored. notification_id goes under the unprefixed
     * NOTIFICATION_ID key, not a driver key.
     */
    public void setDriverDetails(Context context, String driver_id, String driver_name, String driver_number, String driver_address, String truck_number,
                                 String driver_latitude,String driver_longitude,String notification_id,String driver_image) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(DRIVER_ID, driver_id).apply();
        editor.putString(DRIVER_NAME, driver_name).apply();
        editor.putString(DRIVER_NUMBER, driver_number).apply();
        editor.putString(DRIVER_ADDRESS, driver_address).apply();
        editor.putString(DRIVER_TRUCK_NUMBER, truck_number).apply();
        editor.putString(NOTIFICATION_ID, notification_id).apply();
        editor.putString(DRIVER_LATITUDE, driver_latitude).apply();
        editor.putString(DRIVER_LONGITUDE, driver_longitude).apply();
        editor.putString(DRIVER_PROFILE_IMAGE, driver_image).apply();
    }

    /**
     * Writes under USER_PROFILE_IMAGE ("image"), not under FB_IMAGE.
     */
    public void setFbImage(Context context,String image){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(USER_PROFILE_IMAGE, image).apply();
    }

    public void setSound(Context context,String uri){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(NOTIFICATION_SOUND, uri).apply();
    }
    public void setSoundName(Context context,String title){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(NOTIFICATION_SOUND_NAME, title).apply();
    }
    /**
     * No getter in this class reads this key. It can be read with getIntPreference(context,
     * "notification"), which returns 0 when the key is unset.
     */
    public void setNotificationState(Context context, int notification){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(BTN_NOTIFICATION,notification).apply();
    }

    /**
     * Like the notification state, this can be read back with getIntPreference(context,
     * "vibrate"), which defaults to 0.
     */
    public void setVibrateState(Context context,int vibrate){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(BTN_VIBRATE,vibrate).apply();

    }

    public void setDeviceToken(Context context, String token) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(DEVICE_TOKEN, token).apply();
    }

    public String getDeviceToken(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(DEVICE_TOKEN, "");
    }

    public String getUserId(Context context){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(USER_ID, "");
    }

    /**
     * Joins id, name and device token with no separator, each defaulting to "". For example, id
     * "12", name "Ann" and no token give "12Ann". The result cannot be split back into its parts
     * reliably.
     */
    public String getUserDetails(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(USER_ID, "") +
                sp.getString(USER_NAME, "") +
                sp.getString(DEVICE_TOKEN, "");
    }

    /**
     * Same IS_LOGIN key as setIsLogin, so the two calls overwrite each other.
     */
    public void setLoginFb(Context context, boolean is_login) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(IS_LOGIN, is_login).apply();
    }

    public void setUserCoins(Context context, int coin) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(USER_COINS, coin).apply();
    }
    public int getUserCoins(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(USER_COINS, -1);
    }



    public void setIsSocialMedia(Context context, boolean is_social) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(IS_SOCIAL_MEDIA, is_social).apply();
    }

    public void setIsLogin(Context context, boolean is_login) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(IS_LOGIN, is_login).apply();
    }


    public boolean getIsLogin(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(IS_LOGIN, false);
    }

    public boolean getIsSocialMedia(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(IS_SOCIAL_MEDIA, false);
    }


    /**
     * The name shares one key namespace with every constant above. Passing "coins" reads and
     * writes the same value as setUserCoins and getUserCoins. Storing an int under a key that
     * already holds a String makes the later getString call on that key fail with a
     * ClassCastException.
     */
    public void setIntPreference(Context context, String name, int value) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value).apply();
    }

    public  int getIntPreference(Context context, String name) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0, unlike the dedicated int getters, which default to -1.
        return sp.getInt(name, 0);
    }


    public void setAdsLoadTime(Context context, int seconds) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(ADS_LOADING_TIME, seconds).apply();
    }
    /**
     * Returns -1 until setAdsLoadTime has stored a value, so callers should check for it before
     * using the result as a delay.
     */
    public int getAdsLoadTime(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(ADS_LOADING_TIME, -1);
    }



    public void setEditingAdsLoadTime(Context context, int seconds) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(EDITING_ADS_LOADING_TIME, seconds).apply();
    }
    /**
     * Reads the key written by setEditingAdsLoadTime and returns -1 when it is absent.
     */
    public int getEditingLoadTime(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(EDITING_ADS_LOADING_TIME, -1);
    }

    public void setRewardValueAfterAd(Context context, int coin) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(REWARD_VALUE_AFTER_AD, coin).apply();
    }
    /**
     * Returns -1 until setRewardValueAfterAd runs, so a negative result means no reward amount has
     * been stored yet.
     */
    public int getRewardValueAfterAd(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(REWARD_VALUE_AFTER_AD, -1);
    }


    /**
     * Removes every key in the default preferences file, including any written through
     * setIntPreference or by other code using the same file. commit() writes synchronously, so the
     * store is empty on disk when this returns, unlike the apply() calls elsewhere.
     */
    public void clearData(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
