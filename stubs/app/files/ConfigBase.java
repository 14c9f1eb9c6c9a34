// Stand-in for the library base class (R8-merged into this package) that DefaultConfig builds with
// an int; no member of it is called.
package app.files;

public class ConfigBase {
    public ConfigBase(int flags) {
    }
}
