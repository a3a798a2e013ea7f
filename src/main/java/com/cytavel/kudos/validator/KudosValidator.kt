package com.cytavel.kudos.validator

/**
 * Implemented by @Kudos data classes. After deserialization [validate] gets, for each field name,
 * whether the field holds a value; the class checks its non-null fields with [validateField] and
 * [validateCollection].
 */
interface KudosValidator {
    fun validate(status: Map<String, Boolean>) {}
}
