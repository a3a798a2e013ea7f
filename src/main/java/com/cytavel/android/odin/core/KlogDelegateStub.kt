/*
 * Exposes KlogDelegate by delegating every member to one KlogDelegateImpl created with each stub
 * instance.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.core.logger.KlogDelegate
import com.cytavel.android.odin.klog.KlogDelegateImpl
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class KlogDelegateStub : KlogDelegate by KlogDelegateImpl()
