package filetasks;

import java.io.File;

import kotlin.io.FileSystemException;

/**
 * Simple FileSystemException implementation for basic file operations.
 */
public final class FileTask extends FileSystemException {
    /**
     * @param target The file or folder to be processed
     */
    public FileTask(File target) {
        // Passes null for the second and third base arguments.
        super(target, null, null);
    }
}
