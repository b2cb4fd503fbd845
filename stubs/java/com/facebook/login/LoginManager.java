// Stand-in for the Facebook SDK's LoginManager: signs in the account given by setAccount, or cancels when there is none.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static JSONObject account;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Sets the account sign-in will give (null id: none) and signs out. Null fields are left out. */
    public static void setAccount(String id, String firstName, String lastName, String email, String pictureUrl) {
        AccessToken.setCurrentAccessToken(null);
        account = null;
        if (id == null) {
            return;
        }
        try {
            account = new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName)
                    .put("email", email)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl)));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * This answers at once, without any screen, and ignores permissions, unlike the SDK.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (account == null) {
            callback.onCancel();
            return;
        }
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + account.optString("id"), account));
        callback.onSuccess(new LoginResult());
    }
}
