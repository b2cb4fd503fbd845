/*
 * Declares the Retrofit endpoints the app calls. Every method is a POST whose address comes from
 * the caller's url argument, and each returns an unexecuted Call, so no request is sent until the
 * caller runs execute or enqueue. Most methods send form-encoded fields. postFeed and
 * facebookLogin send multipart bodies with one file part, and getImage sends no fields at all.
 * Responses are converted into the model classes: ImagePojo is shared by four endpoints, and
 * CoinPojo by the two coin calls.
 */
package jewellery.photo.editor.interfaces;

import jewellery.photo.editor.model.CoinPojo;
import jewellery.photo.editor.model.FbPojo;
import jewellery.photo.editor.model.FeedPojo;
import jewellery.photo.editor.model.FrameListingAppsPojo;
import jewellery.photo.editor.model.FramePojo;
import jewellery.photo.editor.model.ImagePojo;
import jewellery.photo.editor.model.MoreAppPojo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface RequestInterface {

    /**
     * With no fields or parts in the body, only the URL tells the server what to return.
     */
    @POST
    public Call<ImagePojo> getImage(@Url String url);

    /**
     * offset is sent as text, so a caller paging through results formats the number itself, e.g.
     * String.valueOf(20) gives offset=20.
     */
    @FormUrlEncoded
    @POST
    Call<FeedPojo> feedList(@Url String url,
                            @Field("api_key") String api_key,
                            @Field("device_type") String device_type,
                            @Field("offset") String offset,
                            @Field("user_id") String user_id);

    /**
     * Each text value must already be wrapped in a RequestBody. The unnamed img part is a
     * MultipartBody.Part because it carries its own form name and file name.
     */
    @Multipart
    @POST
    Call<ImagePojo> postFeed(@Url String url,
                             @Part("user_id") RequestBody user_id,
                             @Part("title") RequestBody title,
                             @Part("api_key") RequestBody api_key,
                             @Part("device_type") RequestBody device_type,
                             @Part("time_zone") RequestBody time_zone, @Part MultipartBody.Part img);

    /**
     * Returns the same ImagePojo type as getImage and postFeed, so the outcome is read through
     * that class.
     */
    @FormUrlEncoded
    @POST
    Call<ImagePojo> feedsLike(@Url String url,
                              @Field("post_id") String post_id,
                              @Field("blend_user_id") String blend_user_id,
                              @Field("api_key") String api_key);

    @FormUrlEncoded
    @POST
    Call<ImagePojo> feedsUnLike(@Url String url,
                                @Field("post_id") String post_id,
                                @Field("blend_user_id") String blend_user_id);

    /**
     * framesList and searchFrames return the same FramePojo. searchFrames only adds a search_key
     * field.
     */
    @FormUrlEncoded
    @POST
    Call<FramePojo>framesList(@Url String url,
                  @Field("group_id")  String group_id,
                  @Field("app_id")  String app_id);

    @FormUrlEncoded
    @POST
    Call<FramePojo>searchFrames(@Url String url,
                          @Field("group_id")  String group_id,
                          @Field("app_id")  String app_id,
                          @Field("search_key") String search_key);

    /**
     * Sends the key app_key where framesList sends app_id, so the two frame listings are keyed
     * differently in the request body.
     */
    @FormUrlEncoded
    @POST
    Call<FrameListingAppsPojo> appsFramesList(@Url String url,
                                              @Field("group_id") String group_id,
                                              @Field("app_key") String app_key);

    /**
     * This and the two coin calls spell the key apikey, while the feed and login endpoints use
     * api_key. Copying a call between the groups needs the key changed.
     */
    @FormUrlEncoded
    @POST
    Call<MoreAppPojo> getApps(@Url String url,
                              @Field("apikey") String apikey);

    /**
     * coins is an int that Retrofit writes as its decimal text, e.g. 50 becomes coins=50. The key
     * here is timezone, while postFeed sends time_zone.
     */
    @FormUrlEncoded
    @POST
    Call<CoinPojo> userCoins(@Url String url,
                             @Field("apikey") String apikey,
                             @Field("user_name") String user_name,
                             @Field("device_type") String device_type,
                             @Field("device_token") String device_token,
                             @Field("coins") int coins,
                             @Field("device_unique_id") String device_unique_id,
                             @Field("timezone") String timezone);

    /**
     * Sends coins as an int, like userCoins, yet the CoinPojo it returns holds coin as a String.
     */
    @FormUrlEncoded
    @POST
    Call<CoinPojo> updateCoin(@Url String url,
                              @Field("coins") int coins,
                              @Field("device_unique_id") String device_unique_id,
                              @Field("apikey") String apikey);

    /**
     * As in postFeed, every text part must be a RequestBody, and the picture travels as a
     * pre-built MultipartBody.Part.
     */
    @Multipart
    @POST
    Call<FbPojo> facebookLogin(@Url String url,
                               @Part("facebook_id") RequestBody facebook_id,
                               @Part("api_key") RequestBody api_key,
                               @Part("user_email") RequestBody user_email,
                               @Part("user_name") RequestBody user_name,
                               @Part("user_phone") RequestBody user_phone,
                               @Part("device_token") RequestBody device_token,
                               @Part("device_type") RequestBody device_type,
                               @Part("device_unique_id") RequestBody device_unique_id,
                               @Part MultipartBody.Part img);



}
