/*
 * Boots a plain Application instead of the app's own, so only resources are loaded, not the app's
 * start-up. It then checks that fixed resource ids still resolve to the expected names. Each id's
 * type name and entry name are joined with a slash and compared with the expected text, so a
 * renumbered resource fails with the name that moved.
 */
package com.cytavel.android.odin

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The resource table keeps the ids that the checked-in R classes hold: one id of each type, by its number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceIdsTest {

    @Test
    fun pinnedIdsResolveToTheirNames() {
        val resources = RuntimeEnvironment.getApplication().resources
        // Some ids are written in decimal and others in hex; both are plain Int literals.
        val pinned = mapOf(
            0x7f01003e to "anim/router_fade_out",
            0x7f020003 to "animator/fragment_close_enter",
            0x7f03004e to "attr/backgroundColor",
            0x7f050021 to "color/black",
            2131099734 to "dimen/compat_button_inset_horizontal_material",
            0x7f070215 to "drawable/umcsdk_check_image",
            0x7f080078 to "id/btn_negative",
            2131296260 to "integer/cancel_button_image_alpha",
            0x7f0b001c to "layout/activity_basichome",
            0x7f0e0000 to "mipmap/ic_launcher",
            0x7f100002 to "raw/common_loading",
            0x7f11001c to "string/app_name",
            2131886656 to "style/Theme.Dialog",
            0x7f140000 to "xml/backup_rules",
        )
        // An id that is not in the table makes the lookup throw, which also fails the test.
        pinned.forEach { (id, name) ->
            assertEquals(name, resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id))
        }
    }
}
