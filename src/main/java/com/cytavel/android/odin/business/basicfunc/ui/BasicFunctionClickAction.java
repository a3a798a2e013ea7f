/*
 * Runs one of several no-argument actions picked by classId and returns that action's result. Most
 * branches log an event, change a stored setting or navigate, and then return Unit. classId 17 and
 * 18 return a resource String and 21 returns a newly built TransparentSession, so callers cannot
 * assume Unit. Unlisted ids such as 0, 2 or 22 do nothing and return Unit.
 */
package com.cytavel.android.odin.business.basicfunc.ui;

import com.cytavel.android.odin.OdinApplication;
import com.cytavel.android.odin.R;
import com.cytavel.android.odin.business.basicfunc.frog.BasicFunctionFrog;
import com.cytavel.android.odin.business.login.quick.QuickLoginAgreementDialog;
import com.cytavel.android.odin.business.login.quick.QuickLoginAppKeysKt;
import com.cytavel.android.odin.business.login.quick.QuickLoginRetainDialog;
import com.cytavel.android.odin.business.login.quick.TransparentSession;
import com.cytavel.android.odin.business.mypage.frog.MyPageFrog;
import com.cytavel.android.odin.datastore.DeviceInfoDataStore;
import com.cytavel.android.odin.mainpage.frog.MainPageFrog;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Shared no-argument action; classId selects what it does. */
public final class BasicFunctionClickAction implements Function0 {
    public final int classId;

    public BasicFunctionClickAction(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 1:
                // Attaches the extra func value "2" to the logger before the confirm-function
                // click path is logged.
                new BasicFunctionFrog().getFrogLogger().extra("func", "2").log("/click/baseFunction/confirmFunction");
                return Unit.INSTANCE;
            case 3:
                // Steps run in this order: basic mode is switched off in the data store, then the
                // user agreement screen is opened, then the unlock click is logged.
                DeviceInfoDataStore.INSTANCE.setEnableBasicMode(false);
                CoreDelegateHelper.INSTANCE.getJumpUtilsDelegate().toUserAgreementActivity();
                MainPageFrog mainPageFrog = new MainPageFrog();
                mainPageFrog.getLogger().log("/click/home/unlockMoreFunction");
                return Unit.INSTANCE;
            case 15:
            case 16: {
                // Only touches the dialog class
                int stable = QuickLoginAgreementDialog.$stable;
                return Unit.INSTANCE;
            }
            case 17: {
                // Reading this lazy initialises QuickLoginAppKeysKt before the resource
                // lookup. The value itself is unused.
                Lazy lazy = QuickLoginAppKeysKt.getAppIdLazy();
                OdinApplication application = OdinApplication.instance;
                // Looks the app id up through the application singleton's resources; the value
                // returned is a String, not Unit.
                return OdinApplication.Companion.getInstance().getResources().getString(R.string.odin_quick_login_app_id);
            }
            case 18: {
                Lazy lazy = QuickLoginAppKeysKt.getAppKeyLazy();
                OdinApplication application = OdinApplication.instance;
                // Same pattern as case 17, but it returns the app key string.
                return OdinApplication.Companion.getInstance().getResources().getString(R.string.odin_quick_login_app_key);
            }
            case 19:
            case 20: {
                // Only touches the dialog class
                int stable = QuickLoginRetainDialog.$stable;
                return Unit.INSTANCE;
            }
            case 21: {
                // A new session is created on each call, so two invocations return two distinct
                // objects.
                TransparentSession session = new TransparentSession();
                // The listener ignores its argument and returns Unit, as LambdaDispatcher's case 12 does.
                session.setActionListener(arg -> Unit.INSTANCE);
                return session;
            }
            case 24:
            case 25: {
                // Both ids log the same event for a refused photo permission on the personal info
                // page.
                MyPageFrog myPageFrog = new MyPageFrog();
                myPageFrog.getLogger().log("/event/personalInfo/picPhotoPermissionsProhibit");
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
