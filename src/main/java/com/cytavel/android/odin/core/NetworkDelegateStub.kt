/*
 * Exposes NetworkDelegate by delegating every member to one NetworkDelegateImpl created with each
 * stub instance.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.core.network.NetworkDelegate
import com.cytavel.android.odin.network.NetworkDelegateImpl
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class NetworkDelegateStub : NetworkDelegate by NetworkDelegateImpl()
