/*
 * Formats a SessionId as name=value; for example, name a and value 1 give "a=1".
 */
package com.bramenia.android.frog.utils

import com.bramenia.android.frog.proto.FrogProto.SessionId

private object SessionIdFormatter : (SessionId) -> CharSequence {
    override fun invoke(id: SessionId): CharSequence {
        return "${id.name}=${id.value}"
    }
}
