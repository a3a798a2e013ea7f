package com.cytavel.android.odin.business.check.ui

/**
 * An empty action: calling it changes nothing and returns Unit.
 */
private object ToAlbumNoOp : () -> Unit {
    override fun invoke() = Unit
}
