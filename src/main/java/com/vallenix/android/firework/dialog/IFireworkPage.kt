/*
 * Declares an empty interface for firework pages, with no members.
 */
package com.vallenix.android.firework.dialog

public interface IFireworkPage
