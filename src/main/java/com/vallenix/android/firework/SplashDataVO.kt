/*
 * PlanDataVO with its type argument fixed to SplashData; adds no members.
 */
package com.vallenix.android.firework

class SplashDataVO : PlanDataVO<SplashData>()
