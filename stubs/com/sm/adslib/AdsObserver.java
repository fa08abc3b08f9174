/*
 * Stand-in for the ad service's client library, which is not to be had: the observer that
 * receives banners.
 */
package com.sm.adslib;

import java.util.Vector;

public interface AdsObserver {

    /** A banner: element 0 its Image, element 1 its link. */
    void adsReceived(Vector vector);

    void adsReceivedError(int errorCode);
}
