// Stand-in for com.google.android.gms.ads.AdRequest (the Google Mobile Ads SDK is not served): the
// request that DictActivity hands to the AdView stand-in; it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
