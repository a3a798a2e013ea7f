package com.bramenia.android.leo.service.api

/**
 * 服务提供者，所有组件的 service 接口都必须继承自此接口
 */
interface IServiceProvider
