/*
 * Builds a fresh, ordered table that ties 36 implementation class names to the service interface
 * each one provides and to a no-argument factory that constructs it. getServiceList is the only
 * method and keeps no state: every call allocates a new LinkedHashMap and 36 anonymous Function0
 * factories, and no implementation object is constructed until a caller invokes a factory. Keys
 * are the fully qualified names of the classes the factories build. Six interfaces
 * (AppConfigDelegate, DeviceConfigDelegate, JumpUtilsDelegate, OrionDelegate, UserDelegate and
 * WebAppCommandListDelegate) are each listed twice, first with an odin.core implementation and
 * later with an odin.sdk.core or odin.sdk.shared one.
 */
package com.bramenia.android.leo.service.compiler;

import java.util.LinkedHashMap;
import java.util.Map;

import com.cytavel.android.odin.core.OdinFrogControllerDelegateImpl;
import com.cytavel.android.odin.core.PermissionDelegateImpl;
import com.cytavel.android.odin.debug.DebugUtilDelegateImpl;
import com.cytavel.android.odin.sdk.core.AlbumDelegateImpl;
import com.cytavel.android.odin.sdk.core.AlertDialogDelegateImpl;
import com.cytavel.android.odin.sdk.core.BitmapCacheDelegateImpl;
import com.cytavel.android.odin.sdk.core.ImagePickDelegateImpl;
import com.cytavel.android.odin.sdk.core.OdinGradeDelegateImpl;
import com.cytavel.android.odin.sdk.core.OdinMainPageDelegateImpl;
import com.cytavel.android.odin.sdk.core.TimeUtilsDelegateImpl;
import com.cytavel.android.odin.sdk.core.UIThreadDelegateImpl;
import com.cytavel.android.odin.sdk.core.UIUtilsDelegateImpl;
import com.cytavel.android.odin.sdk.core.WebViewPreloadListDelegateImpl;
import com.cytavel.android.odin.sdk.shared.ActivityManagerDelegateImpl;
import com.cytavel.android.odin.sdk.shared.ApplicationDelegateImpl;
import com.cytavel.android.odin.sdk.shared.RequestDelegateImpl;
import com.cytavel.android.odin.sdk.shared.UrlUtilsDelegateImpl;
import com.cytavel.android.odin.sdkapi.OdinProductConfig;
import com.cytavel.android.solar.next.frog.FrogDelegateImpl;
import com.cytavel.android.solar.next.klog.KlogDelegateImpl;
import com.cytavel.android.solar.next.network.NetworkDelegateImpl;
import com.cytavel.android.solar.next.webapp.WebAppDelegateImpl;

import kotlin.Triple;
import kotlin.jvm.functions.Function0;

/**
 * Has no fields and no constructor of its own, so every instance returns equal content. Because
 * getServiceList is an instance method, callers still need an object even though nothing is shared
 * between calls.
 */
public class ServiceRegistryHelper {
    // Maps each implementation class name to (service interface name, "", factory creating the implementation).
    public Map<String, Triple<String, String, Function0>> getServiceList() {
        // LinkedHashMap keeps the order of the puts below. Where an interface has two
        // implementations, the one put first (the fuller odin.core host implementation) is the
        // registry's default. A repeated key would silently replace the earlier entry, so each
        // implementation name must appear only once.
        Map<String, Triple<String, String, Function0>> serviceMap = new LinkedHashMap<>();
        // Pairs with the odin.sdk.shared AppConfigDelegateImpl entry further down. Both name
        // AppConfigDelegate as their interface, so a caller grouping entries by the triple's first
        // element finds two candidates, this one at the earlier position. The two keys differ only
        // in package, so the map holds both instead of one replacing the other.
        serviceMap.put("com.cytavel.android.odin.core.AppConfigDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.AppConfigDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                // The factory calls new on every invoke, so two invocations return two separate
                // objects; anything that needs one shared instance must keep the first result
                // itself. The raw Function0 returns Object, so the caller has to cast the result
                // to the interface named in the triple.
                return new com.cytavel.android.odin.core.AppConfigDelegateImpl();
            }
        }));
        // First of two DeviceConfigDelegate providers; the odin.sdk.core one is put later. The
        // simple name DeviceConfigDelegateImpl exists in both packages and only one could be
        // imported, so neither is, and each factory writes its class in full.
        serviceMap.put("com.cytavel.android.odin.core.DeviceConfigDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.DeviceConfigDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.core.DeviceConfigDelegateImpl();
            }
        }));
        // JumpUtilsDelegate is supplied again by odin.sdk.core further down, with the same
        // full-name spelling in its factory for the same reason.
        serviceMap.put("com.cytavel.android.odin.core.JumpUtilsDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.JumpUtilsDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.core.JumpUtilsDelegateImpl();
            }
        }));
        // Interface names are plain strings, so the compiler does not check that the class a
        // factory builds implements the named type. A mismatch would only surface when a caller
        // casts the factory's result, which makes the class and interface strings worth checking
        // together whenever an entry is edited.
        serviceMap.put("com.cytavel.android.odin.core.OdinFrogControllerDelegateImpl", new Triple<>("com.cytavel.android.solar.next.FrogControlDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new OdinFrogControllerDelegateImpl();
            }
        }));
        // OrionDelegate and ExperimentDelegate are the two entries under core.configuration.
        // OrionDelegate is provided again by odin.sdk.core later, while ExperimentDelegate has
        // only this provider.
        serviceMap.put("com.cytavel.android.odin.core.OrionDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.configuration.OrionDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.core.OrionDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.core.ExperimentDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.configuration.ExperimentDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.core.ExperimentDelegateImpl();
            }
        }));
        // PermissionDelegateImpl is imported, so its factory uses the short name; it has a single
        // provider in the table.
        serviceMap.put("com.cytavel.android.odin.core.PermissionDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.PermissionDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new PermissionDelegateImpl();
            }
        }));
        // UserDelegate's second provider is the odin.sdk.shared UserDelegateImpl near the end of
        // the method.
        serviceMap.put("com.cytavel.android.odin.core.UserDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.UserDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.core.UserDelegateImpl();
            }
        }));
        // WebAppCommandListDelegate, under solar.next.webapp.bridge, is paired with the
        // odin.sdk.core entry put later.
        serviceMap.put("com.cytavel.android.odin.core.WebAppCommandListDelegateImpl", new Triple<>("com.cytavel.android.solar.next.webapp.bridge.WebAppCommandListDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.core.WebAppCommandListDelegateImpl();
            }
        }));
        // The odin.core copy of the web page service forwards to the live solar.next.webapp one.
        serviceMap.put("com.cytavel.android.odin.core.WebAppDelegateStub", new Triple<>("com.cytavel.android.odin.core.webapp.WebAppDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                // Its interface string lies under odin.core.webapp, a different name from the
                // solar.next.core.webapp WebAppDelegate given for WebAppDelegateImpl below. A
                // lookup by interface name therefore treats the two as separate services, not as
                // alternatives.
                return new com.cytavel.android.odin.core.WebAppDelegateStub();
            }
        }));
        // The only entry from odin.debug; it maps to DebugUtilDelegate under core.debug.
        serviceMap.put("com.cytavel.android.odin.debug.DebugUtilDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.debug.DebugUtilDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new DebugUtilDelegateImpl();
            }
        }));
        // FrogDelegate and KlogDelegate, both under core.logger, each have one provider, and both
        // implementations come from solar.next modules rather than odin ones.
        serviceMap.put("com.cytavel.android.solar.next.frog.FrogDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.logger.FrogDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new FrogDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.solar.next.klog.KlogDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.logger.KlogDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new KlogDelegateImpl();
            }
        }));
        // Only this entry names the solar.next.core.webapp WebAppDelegate interface.
        serviceMap.put("com.cytavel.android.solar.next.webapp.WebAppDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.webapp.WebAppDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new WebAppDelegateImpl();
            }
        }));
        // From here through the WebViewPreloadListDelegateImpl entry, all 14 keys are in
        // odin.sdk.core, and the classes without a same-named twin in odin.core are imported and
        // built by short name.
        serviceMap.put("com.cytavel.android.odin.sdk.core.AlbumDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.ui.AlbumDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new AlbumDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.core.AlertDialogDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.ui.AlertDialogDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new AlertDialogDelegateImpl();
            }
        }));
        // BitmapCacheDelegate is the one interface in the table under core.storage.
        serviceMap.put("com.cytavel.android.odin.sdk.core.BitmapCacheDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.storage.BitmapCacheDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new BitmapCacheDelegateImpl();
            }
        }));
        // Second DeviceConfigDelegate provider; since the map keeps insertion order, iteration
        // reaches the odin.core entry before this one.
        serviceMap.put("com.cytavel.android.odin.sdk.core.DeviceConfigDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.DeviceConfigDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.sdk.core.DeviceConfigDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.core.ImagePickDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.ImagePickDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new ImagePickDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.core.JumpUtilsDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.JumpUtilsDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.sdk.core.JumpUtilsDelegateImpl();
            }
        }));
        // OdinGradeDelegate and OdinMainPageDelegate live in odin.sdkapi.delegate rather than
        // solar.next, and each has exactly one provider here.
        serviceMap.put("com.cytavel.android.odin.sdk.core.OdinGradeDelegateImpl", new Triple<>("com.cytavel.android.odin.sdkapi.delegate.OdinGradeDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new OdinGradeDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.core.OdinMainPageDelegateImpl", new Triple<>("com.cytavel.android.odin.sdkapi.delegate.OdinMainPageDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new OdinMainPageDelegateImpl();
            }
        }));
        // Second OrionDelegate provider, again written with its full package because of the
        // odin.core class of the same simple name.
        serviceMap.put("com.cytavel.android.odin.sdk.core.OrionDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.configuration.OrionDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.sdk.core.OrionDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.core.TimeUtilsDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.TimeUtilsDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new TimeUtilsDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.core.UIThreadDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.UIThreadDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new UIThreadDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.core.UIUtilsDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.UIUtilsDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new UIUtilsDelegateImpl();
            }
        }));
        // Second WebAppCommandListDelegate provider, matching the odin.core entry put earlier.
        serviceMap.put("com.cytavel.android.odin.sdk.core.WebAppCommandListDelegateImpl", new Triple<>("com.cytavel.android.solar.next.webapp.bridge.WebAppCommandListDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.sdk.core.WebAppCommandListDelegateImpl();
            }
        }));
        // WebViewPreloadListDelegate is the one interface under solar.next.webapp.preload, and
        // this is its only provider.
        serviceMap.put("com.cytavel.android.odin.sdk.core.WebViewPreloadListDelegateImpl", new Triple<>("com.cytavel.android.solar.next.webapp.preload.WebViewPreloadListDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new WebViewPreloadListDelegateImpl();
            }
        }));
        // The six keys from here through UserDelegateImpl are in odin.sdk.shared. This entry is
        // the second AppConfigDelegate provider, after the odin.core one at the top of the method.
        serviceMap.put("com.cytavel.android.odin.sdk.shared.AppConfigDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.AppConfigDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.sdk.shared.AppConfigDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.shared.ApplicationDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.ApplicationDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new ApplicationDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.shared.ActivityManagerDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.ActivityManagerDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new ActivityManagerDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.shared.RequestDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.network.RequestDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new RequestDelegateImpl();
            }
        }));
        serviceMap.put("com.cytavel.android.odin.sdk.shared.UrlUtilsDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.UrlUtilsDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new UrlUtilsDelegateImpl();
            }
        }));
        // Second UserDelegate provider, fully qualified because the odin.core UserDelegateImpl
        // shares its simple name.
        serviceMap.put("com.cytavel.android.odin.sdk.shared.UserDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.utils.UserDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new com.cytavel.android.odin.sdk.shared.UserDelegateImpl();
            }
        }));
        // Like WebAppDelegateStub, this key does not end in DelegateImpl. Nothing in the map
        // depends on a suffix, since keys are compared as whole strings. It maps to ProductConfig,
        // the one interface under core.product.
        serviceMap.put("com.cytavel.android.odin.sdkapi.OdinProductConfig", new Triple<>("com.cytavel.android.solar.next.core.product.ProductConfig", "", new Function0() {
            @Override
            public final Object invoke() {
                return new OdinProductConfig();
            }
        }));
        // NetworkDelegate and RequestDelegate both sit under core.network but are separate
        // interfaces with one provider each.
        serviceMap.put("com.cytavel.android.solar.next.network.NetworkDelegateImpl", new Triple<>("com.cytavel.android.solar.next.core.network.NetworkDelegate", "", new Function0() {
            @Override
            public final Object invoke() {
                return new NetworkDelegateImpl();
            }
        }));
        // Returns the mutable map itself; a caller's edits affect only this copy, because the next
        // call rebuilds all 36 entries. Example: get on the odin.sdk.core OrionDelegateImpl name
        // yields a triple whose first element is the OrionDelegate name, whose second is empty,
        // and whose third builds a new odin.sdk.core OrionDelegateImpl on each invoke. A name not
        // listed yields null.
        return serviceMap;
    }
}
