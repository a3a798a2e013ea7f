package com.cytavel.android.solar.next.webapp.config.client

/**
 * webapp 白屏时抛出异常
 */
class BaseWebViewWhiteScreenException(
    override val message: String?
) : Exception()
