/*
 * Observer interface for plans typed by CellDataVO; declares no methods.
 */
package com.vallenix.android.firework

interface ICellObserver : IPlanObserver<CellDataVO>
