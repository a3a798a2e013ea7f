package com.cytavel.android.odin.push

/**
 * Holds no members. The register request uses this class name as its log tag.
 */
class PushInitHelper {
}
