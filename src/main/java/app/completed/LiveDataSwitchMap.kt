package app.completed

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * switchMap for the view model's function classes (ProjectRecordingsFunction,
 * RecordingsByProjectFunction), which are arch Functions rather than Kotlin lambdas.
 */
fun <X, Y> LiveData<X>.switchMap(switchMapFunction: Function<X, LiveData<Y>>): LiveData<Y> =
    Transformations.switchMap(this, switchMapFunction)
