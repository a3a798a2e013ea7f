package com.cytavel.android.vgo.web.bundle

class WebBundleRequestInterceptor
