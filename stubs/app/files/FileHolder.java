// Stand-in for the library base class (R8-merged into this package) that holds a file and hands it
// out through takeFile().
package app.files;

import java.io.File;

public abstract class FileHolder {
    protected final File file;

    public FileHolder(File file) {
        this.file = file;
    }

    public abstract File takeFile();
}
