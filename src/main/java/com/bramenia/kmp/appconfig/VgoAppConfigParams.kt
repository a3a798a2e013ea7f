/*
 * Interface for app config parameters; it declares no members.
 */
package com.bramenia.kmp.appconfig

interface VgoAppConfigParams
