/*
 * Declares an empty class with no members beyond its default constructor.
 */
package com.vallenix.android.firework.banner

class BannerAnimateMonitorFactory
