/*
 * Records one activity's hold on a session by ID; equality and hash use only the ID, and equals
 * also matches a plain String ID.
 */
package com.cytavel.sessions.activity

internal class ActivityRecord(val id: String) {
    /**
     * While true, Session.deref keeps this record instead of removing it.
     */
    var isPersistable = false

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is String -> id == other
            is ActivityRecord -> id == other.id
            else -> false
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "(id='$id', isPersistable=$isPersistable)"
    }
}
