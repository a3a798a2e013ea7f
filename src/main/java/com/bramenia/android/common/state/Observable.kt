/*
 * Declares Observable, a generic class over T whose body holds no members.
 */
package com.bramenia.android.common.state

class Observable<T> {
}
