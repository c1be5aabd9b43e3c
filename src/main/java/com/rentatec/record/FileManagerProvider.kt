/*
 * Resolves the ProjectFileStore from Koin through the given ComponentCallbacks when invoked, so a
 * lazy delegate can build it.
 */
package com.rentatec.record

import android.content.ComponentCallbacks
import app.project.ProjectFileStore as FileManager
import org.koin.android.ext.android.getKoin

class FileManagerProvider(private val callbacks: ComponentCallbacks) : () -> FileManager {
    override fun invoke(): FileManager = callbacks.getKoin().get(FileManager::class, null, null)
}
