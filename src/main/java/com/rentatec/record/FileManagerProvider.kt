package com.rentatec.record

import android.content.ComponentCallbacks
import files.FileManager
import g2.b_2

/**
 * Resolves FileManager from the component's dependency container each time it is invoked;
 * RecordActivity wraps this in a lazy.
 */
class FileManagerProvider(private val callbacks: ComponentCallbacks) : () -> FileManager {
    override fun invoke(): FileManager = b_2.e(callbacks).a(FileManager::class, null, null)
}
