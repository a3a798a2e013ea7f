/*
 * Observer interface for plans typed by SplashDataVO; declares no methods.
 */
package com.vallenix.android.firework

interface ISplashObserver : IPlanObserver<SplashDataVO>
