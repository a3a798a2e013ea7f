/*
 * Base dialog fragment that holds the dialog data, report callback, listener and jump router.
 * Subclasses and click handlers read these fields while building and handling the dialog.
 */
package com.vallenix.android.firework.dialog

import androidx.fragment.app.DialogFragment
import com.vallenix.android.firework.DialogDataVO
import com.vallenix.android.firework.FireworkDialogFrogCallback
import com.vallenix.android.firework.IJumpRouter

public abstract class AbsFireworkSupportDialogFragment : DialogFragment() {

    open var dialogData: DialogDataVO? = null
    open var callback: FireworkDialogFrogCallback? = null
    open var listener: IFireworkDialogListener? = null
    open var jumpRouter: IJumpRouter? = null
}
