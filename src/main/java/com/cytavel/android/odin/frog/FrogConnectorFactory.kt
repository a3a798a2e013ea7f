/*
 * Holds process-wide, lazily created logging objects: one connector, one logger posting to the
 * configured URL under BaseFrogPostPolicy, and the sequence counter.
 */
package com.cytavel.android.odin.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.zensazo.android.common.frog.core.FrogBuilder
import com.zensazo.android.common.frog.core.impl.DefaultProtobufFrogPoster

object FrogConnectorFactory {
    internal val frogConnector = lazy{ FrogConnector() }

    val frog = lazy {
        val builder = FrogBuilder()
        builder.poster = DefaultProtobufFrogPoster(CoreDelegateHelper.getUrlUtils().getFrogUrl())
        builder.postPolicy = BaseFrogPostPolicy()
        builder.build(CoreDelegateHelper.getOdinApplication().instance)
    }

    /**
     * Zero means not yet seeded; FrogConnector reads and writes it only while locked on this
     * object.
     */
    internal var frogSeqId = 0L
}
