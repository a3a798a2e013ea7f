package com.cytavel.android.solar.next.network;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
