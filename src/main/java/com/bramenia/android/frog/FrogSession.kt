/*
 * An empty class with no state or behaviour of its own.
 */
package com.bramenia.android.frog

class FrogSession
