package com.cytavel.android.odin.business.agreement

/**
 * A span of text, from [start] to [end], that links to the agreement document [doc].
 */
class DocLinkSpan(val doc: AgreementDoc, val start: Int, val end: Int) {

    override fun hashCode(): Int {
        return (doc.hashCode() * 31 + start) * 31 + end
    }

    override fun toString(): String {
        return "DocLinkSpan(doc=$doc, start=$start, end=$end)"
    }

    override fun equals(other: Any?): Boolean {
        // doc is compared by reference, so spans over distinct but equal doc objects are unequal.
        return this === other || (other is DocLinkSpan && this.doc === other.doc && this.start == other.start && this.end == other.end)
    }
}
