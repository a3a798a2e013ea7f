package com.cytavel.android.solar.next.frog

internal class FrogConnectorFactory {

  companion object {
    val instance = FrogConnectorFactory()
    /**
     * One shared frog, built on first access with a FrogConnector and the batch policy.
     */
    val frogInstance = lazy {
      FrogFactory.newInstance(FrogConnector(), BaseFrogPostPolicy(), mapOf<String, String>())
    }

    // sequence id of the last created frog item, persisted every 100 ids
    var frogSeqId = 0L
  }
}
