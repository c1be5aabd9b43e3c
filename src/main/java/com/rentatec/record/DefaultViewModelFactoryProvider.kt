/*
 * Hands out the given activity's default ViewModel factory, read when invoked, for use with
 * ViewModelLazy.
 */
package com.rentatec.record

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
