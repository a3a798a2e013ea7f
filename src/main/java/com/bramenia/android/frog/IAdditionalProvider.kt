/*
 * Declares a public interface with no members for implementers to supply.
 */
package com.bramenia.android.frog

interface IAdditionalProvider
