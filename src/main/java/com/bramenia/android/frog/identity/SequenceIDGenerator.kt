package com.bramenia.android.frog.identity

/**
 * frog id 的顺序id生成器的实现
 */
interface SequenceIDGenerator
