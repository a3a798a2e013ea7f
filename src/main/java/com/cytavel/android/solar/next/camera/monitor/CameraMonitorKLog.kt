/*
 * Holds the IFrog that CoreDelegateHelper's frog delegate creates for ODIN_PRODUCT_ID when each
 * instance is constructed.
 */
package com.cytavel.android.solar.next.camera.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID

class CameraMonitorKLog {

    val frogLogger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(ODIN_PRODUCT_ID)

}
