/*
 * Class declared with no members, so it defines no constants.
 */
package com.vallenix.android.firework

class FrogConstants
