package com.cytavel.android.vgo.web.bundle

/*
 * 解压后，某个 project 内的某个 html 文件相关信息
 */
class ProjectHtmlInfo(val name: String, val content: String)
