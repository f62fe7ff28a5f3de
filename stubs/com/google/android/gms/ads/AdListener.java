// Stand-in for Google's ads SDK: no ad network is reachable here, so no ad loads and no callback is made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
