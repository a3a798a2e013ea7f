package com.cytavel.android.solar.next.camera.selector

import java.io.Closeable

/**
 * 提供图像选择数据的方式
 */
interface ResultImageSelector : Closeable
