/*
 * Holds no state; both constructors do nothing, and the int argument is not read.
 */
package app.files;

public class Placeholder {
    public Placeholder() {
    }

    public Placeholder(int i) {
    }
}
