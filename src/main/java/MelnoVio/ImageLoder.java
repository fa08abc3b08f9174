package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The images of both canvases and of the game's pieces, loaded once before the canvases are
 * made.
 */
public class ImageLoder {

    /** 0 a button, 1 the selected button. */
    static Image[] batton = new Image[2];
    /** 0 the bottom decoration, 1 the top one. */
    static Image[] menu = new Image[2];
    static Image info, pause, space_bg;
    /** Sheets: object 7 frames, one a type; blast and burst 3 frames; decor 6 frames. */
    static Image player, object, bullet, blast, burst, power, special, spark, decor;

    static void loadImages() {
        try {
            batton[0] = Image.createImage("/batton0.png");
            batton[1] = Image.createImage("/batton1.png");
            menu[0] = Image.createImage("/menu0.png");
            menu[1] = Image.createImage("/menu1.png");
            info = Image.createImage("/info.png");
            pause = Image.createImage("/pause.png");
            space_bg = Image.createImage("/space_bg.png");
            player = Image.createImage("/player.png");
            object = Image.createImage("/object.png");
            bullet = Image.createImage("/bullet.png");
            blast = Image.createImage("/blast.png");
            burst = Image.createImage("/burst.png");
            power = Image.createImage("/power.png");
            special = Image.createImage("/special.png");
            spark = Image.createImage("/spark.png");
            decor = Image.createImage("/decor.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
