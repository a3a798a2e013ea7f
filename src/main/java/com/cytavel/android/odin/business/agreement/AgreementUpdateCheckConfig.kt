package com.cytavel.android.odin.business.agreement

import com.bramenia.android.vgo.data.BaseData

/**
 * 协议check status, 是同意检查最新的
 */
data class AgreementUpdateCheckConfig(
    val enable: Boolean
) : BaseData()
