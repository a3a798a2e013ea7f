/*
 * A single internal FrogClock instance, which SnowflakeGeneratorImpl takes as its default clock.
 */
package com.bramenia.android.frog.clock

internal object DefaultFrogClock : FrogClock
