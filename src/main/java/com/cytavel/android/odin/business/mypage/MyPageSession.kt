package com.cytavel.android.odin.business.mypage

import android.net.Uri
import com.cytavel.sessions.api.Session

/**
 * 我的页面 Session
 */
class MyPageSession : Session() {

    /**
     * 头像 Uri
     */
    var avatarUri: Uri? = null
}
