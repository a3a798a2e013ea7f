/*
 * Empty marker type letting FinalTokenData and SingleTokenData be handled as one token kind.
 */
package com.cytavel.android.odin.business.speech.logic

interface ITokenData
