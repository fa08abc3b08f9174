/*
 * Stand-in for the ad service's client library, which is not to be had: it serves a plain
 * banner of its own, with a link on this machine, in place of one fetched from the ad server.
 */
package com.sm.adslib;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GetAds {

    private int id;
    private int width;
    private int height;
    private AdsObserver observer;
    private int served;

    public GetAds(MIDlet midlet, int id, int width, int height, String onOffPath, AdsObserver observer) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.observer = observer;
    }

    /**
     * On a new thread, hands the observer one banner: (width - 40) by a tenth of the height.
     */
    public void getAdsBannerInThread(boolean unused) {
        new Thread(new Runnable() {
            public void run() {
                Image banner = Image.createImage(width - 40, height / 10);
                Graphics g = banner.getGraphics();
                g.setColor(0x808080);
                g.fillRect(0, 0, banner.getWidth(), banner.getHeight());
                Vector vector = new Vector();
                vector.addElement(banner);
                vector.addElement("http://localhost/ads/" + id + "/" + (++served));
                observer.adsReceived(vector);
            }
        }).start();
    }
}
