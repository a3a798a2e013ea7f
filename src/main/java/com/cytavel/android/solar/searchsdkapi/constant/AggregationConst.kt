/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.cytavel.android.solar.searchsdkapi.constant

class AggregationConst
