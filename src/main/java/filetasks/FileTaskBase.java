package filetasks;

import java.io.File;

import kotlin.io.FileSystemException;

/**
 * Base of the file tasks: Kotlin's FileSystemException (file, other file, reason) under the name
 * the tasks extend.
 */
public abstract class FileTaskBase extends FileSystemException {
    protected FileTaskBase(File file, File other, String reason) {
        super(file, other, reason);
    }
}
