/*
 * Declared with no members; it holds no state or behaviour.
 */
package com.vallenix.android.firework

class FireworkBannerFrogCallback
