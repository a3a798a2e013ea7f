package com.cytavel.android.odin.check.camera.ui

/** 设置 dialog 类型. */
enum class SettingDialogType {
  /**
   * Ordinals follow the declaration order, so reordering changes ordinal and compareTo.
   */
  ALL,
  STYLE,
  GRADE,
  NONE,
}
