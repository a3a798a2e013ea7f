/*
 * Config item type that declares no properties or methods.
 */
package com.bramenia.kmp.appconfig

class VgoAppConfigItem
