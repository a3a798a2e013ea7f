/*
 * A marker interface with no members, so implementing it adds no behaviour.
 */
package com.bramenia.android.frog

interface FrogInterceptor
