// Stand-in for Google Mobile Ads' banner AdView: a small grey box saying "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setBackgroundColor(Color.LTGRAY);
        setPadding(8, 2, 8, 2);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignored here; the real loadAd fetches an ad asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
