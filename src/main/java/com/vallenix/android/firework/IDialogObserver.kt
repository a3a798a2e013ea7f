/*
 * Observer interface for plans typed by DialogDataVO; declares no methods.
 */
package com.vallenix.android.firework

interface IDialogObserver : IPlanObserver<DialogDataVO>
