/*
 * Marker interface that declares no methods or properties.
 */
package com.vallenix.android.firework

interface IFirework
