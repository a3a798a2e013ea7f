/*
 * A public SequenceIDGenerator built with a FrogClock, which falls back to DefaultFrogClock when
 * none is passed; its companion object is empty.
 */
package com.bramenia.android.frog.identity

import com.bramenia.android.frog.clock.DefaultFrogClock
import com.bramenia.android.frog.clock.FrogClock

class SnowflakeGeneratorImpl(
    private val clock: FrogClock = DefaultFrogClock
) : SequenceIDGenerator {
    companion object
}
