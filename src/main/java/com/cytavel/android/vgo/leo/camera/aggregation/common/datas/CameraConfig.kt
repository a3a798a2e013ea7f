/*
 * Declares an empty camera configuration class with no members.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.datas

class CameraConfig
