package com.cytavel.android.odin.speech.logic

/**
 * Token 数据的基础接口
 */
interface ITokenData
