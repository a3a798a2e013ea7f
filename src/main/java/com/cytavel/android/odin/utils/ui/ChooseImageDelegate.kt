/*
 * Joins the take-photo and pick-photo contracts into one type.
 */
package com.cytavel.android.odin.utils.ui

interface ChooseImageDelegate : TakePhotoDelegate, PickPhotoDelegate
