/*
 * Empty marker interface, implemented by FireworkFloatView, which declares no members.
 */
package com.vallenix.android.firework.banner

interface IFireworkBanner {
}
