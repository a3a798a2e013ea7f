/*
 * An empty class; its empty companion lets members be added by extension.
 */
package com.bramenia.android.frog

class FrogHost {
    companion object

}
