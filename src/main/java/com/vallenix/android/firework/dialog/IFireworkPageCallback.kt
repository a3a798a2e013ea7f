/*
 * Declares an empty interface for firework page callbacks, with no members.
 */
package com.vallenix.android.firework.dialog

interface IFireworkPageCallback
