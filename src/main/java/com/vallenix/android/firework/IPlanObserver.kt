/*
 * Marker for observers of a PlanDataVO subtype, or null, given as T.
 */
package com.vallenix.android.firework

interface IPlanObserver<T : PlanDataVO<*>?>
