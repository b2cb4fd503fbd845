// Stand-in for the Facebook SDK's FacebookSdk.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * This is empty, whereas the SDK initializes itself here.
     */
    public static void sdkInitialize(Context context) {
    }
}
