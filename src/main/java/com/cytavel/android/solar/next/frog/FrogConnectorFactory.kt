package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.zensazo.android.common.frog.core.FrogBuilder
import com.zensazo.android.common.frog.core.impl.DefaultProtobufFrogPoster

internal class FrogConnectorFactory {

  companion object {
    val instance = FrogConnectorFactory()
    /**
     * One shared frog, built on first access with the frog URL and the batch policy.
     */
    val frogInstance = lazy {
      FrogBuilder().apply {
        poster = DefaultProtobufFrogPoster(LeoServiceRegistry.getService(UrlUtilsDelegate::class.java).frogUrl)
        postPolicy = BaseFrogPostPolicy()
      }.build(CoreDelegateHelper.application.instance)
    }

    // sequence id of the last created frog item, persisted every 100 ids
    var frogSeqId = 0L
  }
}
