package android.support.v4.media.session;

/**
 * String building shared by the app's data-binding mapper.
 */
public final class a_2 {
    private a_2() {
    }

    public static String j(Object value, String prefix) {
        return prefix + value;
    }
}
