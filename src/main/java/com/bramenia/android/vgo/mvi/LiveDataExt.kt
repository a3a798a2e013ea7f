package com.bramenia.android.vgo.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import kotlin.reflect.KProperty1

/**
 * Replaces the state with reducer applied to the current one; nothing happens while there is no
 * state yet. Must run on the main thread, as LiveData.setValue does.
 */
fun <T> setState(liveData: MutableLiveData<T>, reducer: T.() -> T) {
    liveData.value = liveData.value?.reducer()
}

/**
 * Calls action with the property's value whenever it changes (and once for the current value),
 * while owner is at least started.
 */
fun <T, A> LiveData<T>.observeState(
    lifecycleOwner: LifecycleOwner,
    prop: KProperty1<T, A>,
    action: (A) -> Unit
) {
    this.map { prop.get(it) }.distinctUntilChanged().observe(lifecycleOwner) { action.invoke(it) }
}
