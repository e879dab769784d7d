// Stand-in for the maker's ad SDK listener.
package com.mapstreet.ad.interfaceimpl;

public interface AdListener {
    void onAdClick();

    void onAdShow();

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdFailed(String message);
}
