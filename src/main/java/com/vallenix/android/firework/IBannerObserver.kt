/*
 * Observer interface for plans whose data type is BannerDataVO.
 */
package com.vallenix.android.firework

interface IBannerObserver : IPlanObserver<BannerDataVO>
