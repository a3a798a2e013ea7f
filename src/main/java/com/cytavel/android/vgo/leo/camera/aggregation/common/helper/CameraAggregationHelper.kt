/*
 * Declares an empty helper class that has no members or behaviour yet.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.helper

class CameraAggregationHelper {

}
