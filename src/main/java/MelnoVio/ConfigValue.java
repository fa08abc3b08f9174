package MelnoVio;

/**
 * Fixed values: the ad service's settings and the lines of the About screen.
 */
public class ConfigValue {

    /** The id under which the ad service knows this game. */
    static final int SmIdint = 1;
    /** Where the ad service reads whether ads are on. */
    static final String OnOffPath = "http://localhost/ads/onoff.txt";

    /** About screen: the title, the version and the developer. */
    static final String gameName = "MelnoVio";
    static final String version = "Version 1.0";
    static final String developer = "MelnoVio";
}
