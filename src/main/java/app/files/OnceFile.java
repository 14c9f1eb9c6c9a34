package app.files;

import java.io.File;

public final class OnceFile extends FileHolder {
    /**
     * Public and non-final, so outside code can reset it to hand the file out again.
     */
    public boolean consumed;

    public OnceFile(File file) {
        super(file);
    }

    // Hands out the file on the first call only; later calls get null.
    @Override public final File takeFile() {
        if (consumed) return null;
        consumed = true;
        return file;
    }
}
