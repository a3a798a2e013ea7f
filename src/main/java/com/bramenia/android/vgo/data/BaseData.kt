/*
 * Base data type: serializes itself via JsonMapper and is valid unless a subclass overrides
 * isValid.
 */
package com.bramenia.android.vgo.data

import com.bramenia.android.vgo.json.JsonMapper
import com.zensazo.android.common.json.IJsonable

open class BaseData: IJsonable, ICheckable{
    override fun writeJson(): String {
        return JsonMapper.toJson(this)
    }

    override fun isValid(): Boolean =  true
}
