package MelnoVio;

/**
 * Texts of the story and help screens, and the colour behind a focused top banner.
 */
public class Constants {

    static final String story = "You are going for a holiday on Moon to celebrate and make it a big"
            + " day but few elements do not want it. Just fight for it and show them that you are a"
            + " tough champ.";

    static final String helpText = story + "\n-------------------\n#### Control #####\n"
            + "-------------------\nLEFT/Key 4 : move left\nUP/Key 2 : move up\n"
            + "RIGHT/Key 6 : move right\nDOWN/Key 8 : move down\nOk/Key 5 : To Fire";

    static final int selectedAdsColorCode = 0x96C800;
}
