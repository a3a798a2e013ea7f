/*
 * Builds a styled AnnotatedString for agreement text. Plain text is appended in themeColor2, and
 * document titles are appended in themeColor1 inside 《》. The character range of each title is
 * recorded as a DocLinkSpan in links, so callers can map text positions back to documents.
 */
package com.cytavel.android.odin.business.agreement

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.cytavel.android.odin.business.login.theme.themeColor1
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * 自定义[AgreementTextBuilder]来实现[AnnotatedString]
 */
class AgreementTextBuilder {

    // 用于构建AnnotatedString的Builder
    val builder: AnnotatedString.Builder = AnnotatedString.Builder()

    // 用于存储链接的span信息
    val links = ArrayList<DocLinkSpan>()

    /**
     * 添加一个文档链接
     */
    fun appendDocLink(doc: AgreementDoc) {
        // Start is taken before the append and the end after it. At length 5, adding 《隐私政策》 (6
        // characters) records DocLinkSpan(PRIVACY_POLICY, 5, 11), where 11 is one past the last
        // bracket.
        val start = builder.length
        val style = SpanStyle(color = themeColor1, fontSize = 14.getOdinSp(), fontWeight = FontWeight.W400)
        builder.withStyle(style) {
            append("《${doc.title}》")
        }
        val docLinkSpan = DocLinkSpan(doc, start, builder.length)
        links.add(docLinkSpan)
    }

    /**
     * 添加一段文本
     */
    fun append(text: String) {
        val style = SpanStyle(color = themeColor2, fontSize = 14.getOdinSp())
        builder.withStyle(style) {
            append(text)
        }
    }

}
