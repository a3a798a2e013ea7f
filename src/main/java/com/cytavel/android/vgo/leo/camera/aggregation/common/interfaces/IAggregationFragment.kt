package com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces

/**
 * Declares no members of its own, so every implementer is also an IAggregationFragmentOwner.
 */
interface IAggregationFragment : IAggregationFragmentOwner {

}
