/*
 * Exposes FrogDelegate by delegating every member to one FrogDelegateImpl created with each stub
 * instance.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.core.logger.FrogDelegate
import com.cytavel.android.odin.frog.FrogDelegateImpl
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class FrogDelegateStub : FrogDelegate by FrogDelegateImpl()
