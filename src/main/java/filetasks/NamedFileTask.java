package filetasks;

import java.io.File;

public final class NamedFileTask extends FileTaskBase {
    public NamedFileTask(File target, File destination, String newName, int behaviorFlags) {
        // When bit 4 of behaviorFlags is set, newName is dropped and null passed; destination is
        // never forwarded.
        super(target, null, (behaviorFlags & 4) != 0 ? null : newName);
    }

}
