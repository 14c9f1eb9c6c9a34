package android.support.v4.media.session;

/**
 * String building shared by the app's data-binding mapper.
 */
public final class Strings {
    private Strings() {
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }
}
