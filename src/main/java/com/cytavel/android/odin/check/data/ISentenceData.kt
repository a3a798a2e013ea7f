/*
 * Empty marker interface: implementing it adds no members, only a shared type.
 */
package com.cytavel.android.odin.check.data

interface ISentenceData
