/*
 * Declares the memberless FrogClock interface that DefaultFrogClock implements and
 * SnowflakeGeneratorImpl accepts.
 */
package com.bramenia.android.frog.clock

interface FrogClock
