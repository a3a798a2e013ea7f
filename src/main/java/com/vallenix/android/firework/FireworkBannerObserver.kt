/*
 * Banner plan observer implementing IBannerObserver, declared without any members.
 */
package com.vallenix.android.firework

class FireworkBannerObserver : IBannerObserver
