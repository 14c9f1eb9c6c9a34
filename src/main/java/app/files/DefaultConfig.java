/*
 * Extends ConfigBase; both constructors pass 0 to it, and the int argument is not read.
 */
package app.files;

public class DefaultConfig extends ConfigBase {
    public DefaultConfig() {
        super(0);
    }

    public DefaultConfig(int i) {
        super(0);
    }
}
