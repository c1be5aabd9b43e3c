/*
 * Gives the given activity's ViewModelStore when invoked, for ViewModelLazy to use.
 */
package com.rentatec.record

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
