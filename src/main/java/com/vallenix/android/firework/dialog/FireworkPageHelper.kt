/*
 * Holds InitCallback, an empty implementation of the page callback interface.
 */
package com.vallenix.android.firework.dialog

class FireworkPageHelper {

    class InitCallback : IFireworkPageCallback
}
