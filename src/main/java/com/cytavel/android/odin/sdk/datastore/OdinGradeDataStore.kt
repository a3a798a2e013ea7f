/*
 * Keeps one grade id. A value of -1 means no grade was saved, and OdinSdkGradeLogic then falls
 * back to the config grade.
 */
package com.cytavel.android.odin.sdk.datastore

import com.vallenix.android.datastore.BaseDataStore

object OdinGradeDataStore: BaseDataStore("odin_grade_data_store")  {
    var gradeId: Int
        by bindDelegateField(Int::class.javaObjectType, -1, null, "V1.6.0") // 默认值为 -1
}
