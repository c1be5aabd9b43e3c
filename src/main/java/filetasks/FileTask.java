package filetasks;

import java.io.File;

/**
 * Simple FileTaskBase implementation for basic file operations.
 */
public final class FileTask extends FileTaskBase {
    /**
     * @param target The file or folder to be processed
     */
    public FileTask(File target) {
        // Passes null for the second and third base arguments.
        super(target, null, null);
    }
}
