/*
 * Empty marker interface, which IAggregationFragment extends.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces

interface IAggregationFragmentOwner {
}
