/*
 * Receives commands from a web page through a JavaScript interface and runs them as native code.
 * Each message is a Base64 string holding JSON; OdinWebViewApi.decode turns it into a map, and its
 * "method" entry names the command to run. The command is looked up by name on the UI thread,
 * first in commandList and then in the lazily built vgoCommandList. For vgo commands, Gson
 * converts the "params" map into the parameter type that reflection reads from the command's
 * generics. The "trigger" string in params identifies which web-side callback receives the result,
 * and any exception goes to CrashReportManager.
 */
package com.cytavel.android.solar.next.webapp.bridge

import android.webkit.JavascriptInterface
import com.vallenix.android.solar.log.L
import com.google.gson.Gson
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.vgo.webview.commands.IVgoWebAppCommand
import com.cytavel.android.vgo.webview.commands.VgoAddFrogCommand
import com.cytavel.android.vgo.webview.commands.VgoAddFunctionRecordCommand
import com.cytavel.android.vgo.webview.commands.VgoGetCacheDataCommand
import com.cytavel.android.vgo.webview.commands.VgoGetFeatureConfigCommand
import com.cytavel.android.vgo.webview.commands.VgoGetFunctionRecordsCommand
import com.cytavel.android.vgo.webview.commands.VgoGetNativeStoreCommand
import com.cytavel.android.vgo.webview.commands.VgoGetOrionConfigCommand
import com.cytavel.android.vgo.webview.commands.VgoGetOrionConfigMapCommand
import com.cytavel.android.vgo.webview.commands.VgoGetVolumeCommand
import com.cytavel.android.vgo.webview.commands.VgoIsNotificationEnableCommand
import com.cytavel.android.vgo.webview.commands.VgoOpenNotificationCommand
import com.cytavel.android.vgo.webview.commands.VgoPhoneVibrateCommand
import com.cytavel.android.vgo.webview.commands.VgoRefreshOrionConfigCommand
import com.cytavel.android.vgo.webview.commands.VgoRefreshStateViewCommand
import com.cytavel.android.vgo.webview.commands.VgoSetCacheDataCommand
import com.cytavel.android.vgo.webview.commands.VgoSetNativeStoreCommand
import com.cytavel.android.vgo.webview.commands.VgoSetScreenCaptureCallbackCommand
import com.cytavel.android.vgo.webview.commands.VgoSetScreenCaptureCommand
import com.cytavel.android.vgo.webview.commands.VgoWebAppCommandUtils
import com.cytavel.android.vgo.webview.commands.firstTypeArgument
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.json.JsonMapperByGson
import com.bramenia.android.vgo.webappinterface.IWebApp
import java.lang.reflect.Type
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class CommandWebAppApi(
    private val webApp: IWebApp,
    private val commandList: List<WebAppCommand>,
    productId: Int,
    extraVgoWebCommandList: List<IVgoWebAppCommand<*, *>> = emptyList(),
) {

    private val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)

    /**
     * Created on first use, which happens the first time a vgo command runs.
     */
    private val gson by lazy { Gson() }

    /**
     * Order matters: extras come first, then the utility-provided commands, then the fixed list.
     * Lookups use firstOrNull by name, so an extra command overrides a built-in command with the
     * same name. The list is built on first access, which can happen on the bridge thread in
     * getNativeCommandList or on the UI thread in executeInternal.
     */
    private val vgoCommandList by lazy {
        val commands = VgoWebAppCommandUtils.getCommands()
            .map { it.invoke(webApp) as IVgoWebAppCommand<*, *> }
        extraVgoWebCommandList + (commands + listOf<IVgoWebAppCommand<*, *>>(
            VgoGetOrionConfigCommand(),
            VgoGetOrionConfigMapCommand(),
            VgoGetCacheDataCommand(),
            VgoSetCacheDataCommand(),
            VgoAddFrogCommand(),
            VgoRefreshStateViewCommand(webApp),
            VgoGetVolumeCommand(webApp),
            VgoPhoneVibrateCommand(webApp),
            VgoAddFunctionRecordCommand(),
            VgoGetFunctionRecordsCommand(),
            VgoGetFeatureConfigCommand(),
            VgoSetScreenCaptureCommand(webApp),
            VgoOpenNotificationCommand(webApp),
            VgoIsNotificationEnableCommand(webApp),
            VgoRefreshOrionConfigCommand(),
            VgoGetNativeStoreCommand(),
            VgoSetNativeStoreCommand(),
            VgoSetScreenCaptureCallbackCommand(webApp),
        ))
    }

    @Suppress("UNCHECKED_CAST")
    @JavascriptInterface
    fun callNative(base64: String) {
        // Declared outside the try so the crash report can still name the method when a later step
        // fails.
        var callName = ""
        try {
            val startTime = System.currentTimeMillis()
            // Stops with no callback when the payload decodes to null.
            val map = OdinWebViewApi.decode(base64) ?: return
            val method = map["method"] as? String
            if (method != null) {
                callName = method
            }
            // The generic cast is unchecked, so it only verifies that params is a Map. Its keys
            // and values are not checked.
            val params = map["params"] as? Map<String, Any?>
            // JavascriptInterface calls arrive off the UI thread, so the work is posted to it.
            // Because startTime is taken before posting, the logged cost also includes the time
            // spent waiting in the UI queue.
            CoreDelegateHelper.runOnUiThread {
                executeInternal(method, params)
                L.debug("WebAppCommandManager", "bridge: $method cost ${System.currentTimeMillis() - startTime}ms")
            }
        } catch (e: Exception) {
            CrashReportManager.post("callNativeError", mapOf("callName" to callName), e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JavascriptInterface
    fun getNativeCommandList(base64: String) {
        try {
            // Reading vgoCommandList here builds it on the first call. Names from both lists are
            // joined without removing duplicates.
            val keys = vgoCommandList.map { it.name() } + commandList.map { it.name() }
            val message = OdinWebViewApi.decode(base64) ?: return
            // From params, only "trigger" is read; it is the callback id that receives the JSON
            // array of names.
            val params = message["params"] as? Map<String, Any?>
            CoreDelegateHelper.runOnUiThread {
                webApp.callbackSuccessWithObject(
                    params?.get("trigger") as? String,
                    JsonMapperByGson.listToJson(keys, object : TypeToken<List<String>>() {})
                )
            }
        } catch (e: Exception) {
            CrashReportManager.post("getNativeCommandListError", emptyMap(), e)
        }
    }

    private fun executeInternal(name: String?, params: Map<String, Any?>?) {
        try {
            // Both lists are searched before choosing, so when a name appears in both, the
            // commandList entry wins.
            val command = commandList.firstOrNull { it.name() == name }
            val vgoCommand = vgoCommandList.firstOrNull { it.name() == name }
            if (command != null) {
                command.execute(webApp, params as Map<String, Any>?)
                log(name, true)
                return
            }
            if (vgoCommand != null) {
                // Missing params become an empty map so Gson still gets a JSON object to convert.
                executeVgoCommand(vgoCommand, params ?: hashMapOf())
                return
            }
            // Unknown names that start with "leo" fail silently. Any other unknown name, including
            // null, gets callbackFail; a null name produces the message "null command not found".
            if (name == null || !name.startsWith("leo")) {
                webApp.callbackFail(params?.get("trigger") as? String, "$name command not found")
            }
            log(name, false)
        } catch (e: Exception) {
            CrashReportManager.post("WebAppCommandManagerError", emptyMap(), e)
        }
    }

    private fun log(name: String?, commandExists: Boolean) {
    }

    /**
     * Resolves the parameter type from the IVgoWebAppCommand generic argument of the command
     * (or of its superclass), parses the params into it and executes the command.
     */
    @Suppress("UNCHECKED_CAST")
    private fun executeVgoCommand(
        vgoCommand: IVgoWebAppCommand<*, *>,
        params: Map<String, Any?>,
    ) {
        val commandClass = vgoCommand::class.java
        // Matches on the simple name to detect commands that extend a base class which implements
        // IVgoWebAppCommand, rather than implementing the interface directly.
        val superInterface = commandClass.superclass?.interfaces
            ?.firstOrNull { it.simpleName == "IVgoWebAppCommand" }
        val type: Type? = if (superInterface != null) {
            val genericSuperclass = vgoCommand::class.java.genericSuperclass
            val genericInterface = commandClass.superclass.genericInterfaces
                .firstOrNull { `$Gson$Types`.getRawType(it).simpleName == "IVgoWebAppCommand" }
            // Takes the first type argument of the generic superclass if it has one, otherwise the
            // first type argument of the superclass's IVgoWebAppCommand interface.
            genericSuperclass.firstTypeArgument ?: genericInterface.firstTypeArgument
        } else {
            // The command implements the interface itself, so the parameter type comes from its
            // own interface declaration.
            commandClass.genericInterfaces
                .firstOrNull { `$Gson$Types`.getRawType(it).simpleName == "IVgoWebAppCommand" }
                .firstTypeArgument
        }
        // If no type is resolved, the command is skipped and no callback is sent. Otherwise params
        // goes through a JSON tree into the resolved type, and the trigger defaults to "" when it
        // is absent.
        type?.let { resolvedType ->
            gson.getAdapter(TypeToken.get(resolvedType))
                .read(JsonTreeReader(gson.toJsonTree(params).asJsonObject))
                .let {
                    (vgoCommand as IVgoWebAppCommand<Any?, Any?>).execute(
                        it,
                        VgoTriggerCallback(webApp, params["trigger"] as? String ?: ""),
                    )
                }
        }
    }
}
