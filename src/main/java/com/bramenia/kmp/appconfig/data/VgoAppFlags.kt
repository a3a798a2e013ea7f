/*
 * Declares a class with no members, so it holds no state or behavior.
 */
package com.bramenia.kmp.appconfig.data

class VgoAppFlags
