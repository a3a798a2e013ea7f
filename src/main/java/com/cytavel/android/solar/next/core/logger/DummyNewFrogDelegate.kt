/*
 * Supplies IFrog instances that discard every extra and logged value, and ignore productId.
 */
package com.cytavel.android.solar.next.core.logger

class DummyNewFrogDelegate : NewFrogDelegate {
    override fun createNewLogger(productId: Int): IFrog {
        return object : IFrog {
            override fun extra(key: String, value: String?): IFrog {
                // Returning itself keeps chained extra calls working.
                return this
            }

            override fun log(vararg values: String) {
            }
        }
    }
}
