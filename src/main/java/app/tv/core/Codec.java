package app.tv.core;

/** The app's hidden strings: nothing is decoded here, the coded text is handed on as it is. */
public final class Codec {

    /**
     * Returns its argument unchanged, null included.
     */
    public static String decode(String coded) {
        return coded;
    }
}
