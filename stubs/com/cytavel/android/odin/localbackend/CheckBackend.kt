package com.cytavel.android.odin.localbackend

import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/**
 * Stand-in for the checking server's result side (essay check results, history, batch checks, PDFs, polishes,
 * photo writing), answered from the images uploaded to [LocalBackend] in the shape of the app's `check.data` models.
 *
 * No grading engine stands in here, so a result carries no marks (`checkItems` empty); what the stand-in can
 * judge is whether a photo shows a page with anything on it: a picture that does not decode, or a blank sheet
 * (every pixel of one light shade), is the app's "no essay content recognised" error (HTTP 400, checkStatus 1,
 * no queryId). Every other photo gets a result record with its ids, urls, grade and time, kept for the history,
 * mark, batch and PDF endpoints. A PDF is a one-page document listing what the record holds.
 *
 * A polish of uploaded images is answered as done (status 0) with its query id made from the image ids, its images
 * and time, and no polished text; unknown or no image ids are a 404. A photo-writing upload is answered with its
 * aggregation id made from the photo and its composition id from that and the writing type, and no written text;
 * a request without a photo is a 400.
 */
internal const val CHECK_FILES = "/odin-original/files/"

private const val CHECK = "/odin-original/android/composition/check"
private const val BATCH = "/odin-original/android/batch/composition/check"
private const val PDF = "/odin-original/android/pdf/"
private const val POLISH = "/odin-original/android/composition/polish"
private const val PHOTO_WRITING = "/odin-original/android/photo/writing"

/** status 1: nothing readable on the photo (the app's text "未识别到中文手写作文内容"). */
private const val STATUS_NO_CONTENT = 1

private val checkResults = ConcurrentHashMap<String, Map<String, Any?>>()
private val batches = ConcurrentHashMap<String, Map<String, Any?>>()
private val pdfs = ConcurrentHashMap<String, ByteArray>()

/** pdfId -> the addresses it was sent to. */
internal val sentPdfs = ConcurrentHashMap<String, MutableList<String>>()

internal fun checkAnswer(r: LocalBackend.Request, images: Map<String, LocalBackend.Part>): LocalBackend.Reply {
    val p = r.path
    return when {
        p.startsWith(CHECK_FILES) -> {
            val name = p.removePrefix(CHECK_FILES)
            images[name]?.let { part ->
                LocalBackend.Reply(200).apply { bytes = part.bytes; contentType = part.contentType ?: "image/jpeg" }
            } ?: pdfs[name.removeSuffix(".pdf")]?.let { pdf ->
                LocalBackend.Reply(200).apply { bytes = pdf; contentType = "application/pdf" }
            } ?: LocalBackend.Reply(404, mapOf("message" to "no such file"))
        }
        p == CHECK && r.method == "GET" -> {
            val grade = r.query["grade"]?.toIntOrNull() ?: return LocalBackend.Reply(400, mapOf("message" to "grade is required"))
            val imageIds = uploadedIds(r, images) ?: return LocalBackend.Reply(404, mapOf("message" to "unknown image id"))
            val result = check(r, images, imageIds, grade)
            if (result["status"] == STATUS_NO_CONTENT) {
                LocalBackend.Reply(400, mapOf("checkStatus" to STATUS_NO_CONTENT))
            } else {
                LocalBackend.Reply(200, result)
            }
        }
        p.startsWith("$CHECK/compostion-mark/") -> checkResults[p.substringAfterLast('/')]?.let {
            LocalBackend.Reply(200, mapOf("checkItems" to it["checkItems"], "compositionMarkStatus" to 1))
        } ?: LocalBackend.Reply(404, mapOf("message" to "unknown check id"))
        p.startsWith("$CHECK/sentence-mark/") -> checkResults[p.substringAfterLast('/')]?.let {
            LocalBackend.Reply(200, mapOf("sentenceEvaluationItems" to emptyList<Any>(), "finished" to true, "fullPolishFinished" to true))
        } ?: LocalBackend.Reply(404, mapOf("message" to "unknown check id"))
        p.startsWith("$CHECK/") && p.count { it == '/' } == 5 -> checkResults[p.substringAfterLast('/')]
            ?.let { LocalBackend.Reply(200, it) } ?: LocalBackend.Reply(404, mapOf("message" to "unknown query id"))
        p == BATCH && r.method == "POST" -> {
            val body = runCatching { JsonParser.parseString(String(r.body, Charsets.UTF_8)).asJsonObject }.getOrNull()
                ?: return LocalBackend.Reply(400, mapOf("message" to "a JSON body is required"))
            val grade = body.get("grade")?.asInt ?: return LocalBackend.Reply(400, mapOf("message" to "grade is required"))
            val groups = body.getAsJsonArray("imageBatches")?.map { g -> g.asJsonArray.map { it.asString } }.orEmpty()
            if (groups.isEmpty() || groups.any { g -> g.isEmpty() || g.any { !images.containsKey(it) } }) {
                return LocalBackend.Reply(404, mapOf("message" to "unknown image id"))
            }
            val checks = groups.map { check(r, images, it, grade) }
            val batchId = "b-" + hash(groups.joinToString(";") { it.joinToString(",") })
            batches[batchId] = linkedMapOf(
                "baseCheckType" to 0, "batchCheckId" to batchId, "batchCheckCount" to checks.size,
                "batchCheckStatus" to 1, "compositionChecks" to checks, "createdTime" to System.currentTimeMillis(),
            )
            LocalBackend.Reply(200, mapOf("batchCheckId" to batchId))
        }
        p == BATCH -> batches[r.query["checkId"] ?: ""]?.let { LocalBackend.Reply(200, it) }
            ?: LocalBackend.Reply(404, mapOf("message" to "unknown batch id"))
        p == "${PDF}composition-check/v2" -> {
            val result = checkResults[r.query["queryId"] ?: ""] ?: return LocalBackend.Reply(404, mapOf("message" to "unknown query id"))
            pdf(r, "check ${result["id"]}", listOf(result), "style ${r.query["commentStyleId"]}, mode ${r.query["checkMode"]}")
        }
        p == "${PDF}batch-composition-check" -> {
            val batch = batches[r.query["batchQueryId"] ?: ""] ?: return LocalBackend.Reply(404, mapOf("message" to "unknown batch id"))
            @Suppress("UNCHECKED_CAST")
            pdf(r, "batch ${batch["batchCheckId"]}", batch["compositionChecks"] as List<Map<String, Any?>>, "mode ${r.query["checkMode"]}")
        }
        p == "${PDF}send" -> {
            val pdfId = r.query["pdfId"] ?: ""
            val email = r.query["email"] ?: ""
            when {
                !pdfs.containsKey(pdfId) -> LocalBackend.Reply(404, mapOf("message" to "unknown pdf id"))
                !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> LocalBackend.Reply(400, mapOf("message" to "invalid email"))
                else -> {
                    sentPdfs.getOrPut(pdfId) { mutableListOf() }.add(email)
                    LocalBackend.Reply(200, emptyMap<String, Any>())
                }
            }
        }
        p == POLISH -> {
            val imageIds = uploadedIds(r, images) ?: return LocalBackend.Reply(404, mapOf("message" to "unknown image id"))
            LocalBackend.Reply(200, linkedMapOf(
                "id" to "q-" + hash(imageIds.joinToString(",")), "imageIds" to imageIds,
                "imageUrls" to imageIds.map { "http://${r.host}$CHECK_FILES$it" }, "repeatImageIds" to emptyList<String>(),
                "status" to 0, "createdTime" to System.currentTimeMillis(),
            ))
        }
        p == PHOTO_WRITING -> {
            val image = r.parts.firstOrNull { it.bytes.isNotEmpty() } ?: return LocalBackend.Reply(400, mapOf("message" to "no image"))
            val aggregationId = "w-" + hash(image.bytes)
            LocalBackend.Reply(200, mapOf(
                "aggregationId" to aggregationId, "compositionId" to "c-" + hash("$aggregationId|${r.query["photoWritingType"]}"),
            ))
        }
        else -> LocalBackend.Reply(404, mapOf("message" to "${r.method} $p is not answered by the local stand-in"))
    }
}

/** The request's `imageIds`; null when it names none or one that was not uploaded. */
private fun uploadedIds(r: LocalBackend.Request, images: Map<String, LocalBackend.Part>): List<String>? =
    (r.query["imageIds"] ?: "").split(',').filter { it.isNotBlank() }
        .takeIf { ids -> ids.isNotEmpty() && ids.all { images.containsKey(it) } }

/** One composition's record: status 0 with its images, or [STATUS_NO_CONTENT] when none of them shows anything. */
private fun check(r: LocalBackend.Request, images: Map<String, LocalBackend.Part>, imageIds: List<String>, grade: Int): Map<String, Any?> {
    val queryId = "q-" + hash(imageIds.joinToString(",") + "|$grade")
    val status = if (imageIds.any { hasContent(images.getValue(it).bytes) }) 0 else STATUS_NO_CONTENT
    val result = linkedMapOf<String, Any?>(
        "checkItems" to emptyList<Any>(),
        "id" to queryId,
        "imageIds" to imageIds,
        "imageUrls" to imageIds.map { "http://${r.host}$CHECK_FILES$it" },
        "repeatImageIds" to emptyList<String>(),
        "grade" to grade,
        "styleList" to emptyList<Any>(),
        "status" to status,
        "createdTime" to System.currentTimeMillis(),
    )
    if (status == 0) checkResults[queryId] = result
    return result
}

/** Whether the photo decodes and is not a blank sheet (all pixels of one light shade). */
private fun hasContent(bytes: ByteArray): Boolean {
    val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return false
    var min = 255
    var max = 0
    for (y in 0 until image.height) for (x in 0 until image.width) {
        val rgb = image.getRGB(x, y)
        val luma = ((rgb shr 16 and 0xff) * 299 + (rgb shr 8 and 0xff) * 587 + (rgb and 0xff) * 114) / 1000
        if (luma < min) min = luma
        if (luma > max) max = luma
    }
    return max - min > 32 || max < 128
}

private fun pdf(r: LocalBackend.Request, title: String, checks: List<Map<String, Any?>>, options: String): LocalBackend.Reply {
    val lines = listOf(title, options) + checks.flatMap { c ->
        listOf("composition ${c["id"]}: grade ${c["grade"]}, status ${c["status"]}",
            "images ${(c["imageIds"] as List<*>).joinToString()}", "marks ${(c["checkItems"] as List<*>).size}")
    }
    val pdfId = "pdf-" + hash(lines.joinToString("\n"))
    pdfs[pdfId] = pdfDocument(lines)
    return LocalBackend.Reply(200, mapOf("pdfId" to pdfId, "success" to true, "url" to "http://${r.host}$CHECK_FILES$pdfId.pdf"))
}

/** A one-page PDF 1.4 document with [lines] in Helvetica. */
private fun pdfDocument(lines: List<String>): ByteArray {
    val text = lines.joinToString("") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj T*\n" }
    val content = "BT /F1 12 Tf 16 TL 50 800 Td\n${text}ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${content.length} >>\nstream\n$content\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

private fun hash(text: String) = hash(text.toByteArray())

private fun hash(bytes: ByteArray) = LocalBackend.sha1(bytes).take(16)
