/*
 * Marker interface with no members; implementers need provide nothing.
 */
package com.vallenix.android.firework

interface IFrogHandler
