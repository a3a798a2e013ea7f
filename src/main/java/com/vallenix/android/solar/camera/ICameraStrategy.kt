/*
 * Declares an interface that has no members.
 */
package com.vallenix.android.solar.camera

interface ICameraStrategy
