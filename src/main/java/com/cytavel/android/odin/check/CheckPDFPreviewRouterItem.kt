/*
 * Opens the PDF preview for a check result. It reads the ids from the route URI into a new
 * floating CheckPDFSession and then starts the preview activity with an empty intent. A batch id
 * takes priority; otherwise a single query needs four parameters. The route is declined when there
 * is no activity.
 */
package com.cytavel.android.odin.check

import android.content.Intent
import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.check.activity.CheckPDFPreviewActivity
import com.cytavel.android.odin.check.session.CheckPDFSession
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem
import com.cytavel.sessions.api.Sessions

class CheckPDFPreviewRouterItem : BaseOdinRouterItem(PATH_CHECK_PDF_PREVIEW) {

    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        (routerContext as? ActivityRouterContext)?.activity?.run {
            val batchQueryId = uri.getQueryParameter("batchQueryId") ?: ""
            val checkNums = uri.getQueryParameter("checkNums") ?: ""
            val queryId = uri.getQueryParameter("queryId") ?: ""
            val commentStyleId = uri.getQueryParameter("commentStyleId") ?: ""
            val checkMode = uri.getQueryParameter("checkMode") ?: ""
            val gradeId = uri.getQueryParameter("gradeId") ?: ""

            // With a non-blank batchQueryId the single-query parameters are ignored, and checkNums
            // may still be empty.
            if (batchQueryId.isNotBlank()) {
                val session = Sessions.createFloating(this) {
                    CheckPDFSession()
                } as CheckPDFSession
                session.batchQueryId = batchQueryId
                session.checkNums = checkNums
            } else {
                // If any one of the four is blank, the route is declined before a session is made
                // or anything starts.
                if (queryId.isBlank() || commentStyleId.isBlank() || checkMode.isBlank() || gradeId.isBlank()) {
                    return false
                }
                val session = Sessions.createFloating(this) {
                    CheckPDFSession()
                } as CheckPDFSession
                session.queryId = queryId
                // Numbers that don't parse become 0; for example, gradeId="g3" gives 0, because
                // the check above tests only for blankness.
                session.commentStyleId = commentStyleId.toIntOrNull() ?: 0
                session.checkMode = checkMode.toIntOrNull() ?: 0
                session.gradeId = gradeId.toIntOrNull() ?: 0
            }
            startActivity(Intent(this, CheckPDFPreviewActivity::class.java))
            return true
        }
        return false
    }
}
