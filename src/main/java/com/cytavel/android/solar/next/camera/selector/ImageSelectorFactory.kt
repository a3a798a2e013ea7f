/*
 * Declares an empty interface with no members.
 */
package com.cytavel.android.solar.next.camera.selector

interface ImageSelectorFactory
