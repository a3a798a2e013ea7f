package com.cytavel.android.solar.next.network.interceptor

object RequestConstant {

}
