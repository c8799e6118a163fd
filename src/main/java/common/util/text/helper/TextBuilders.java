package common.util.text.helper;

/** Builds the app's hidden messages: the coded text is appended as it is, then the value. */
public final class TextBuilders {

    public static String concat(String coded, StringBuilder builder, Object value) {
        // Appends to the given builder, so whatever it already holds leads the result.
        return builder.append(coded).append(value).toString();
    }
}
