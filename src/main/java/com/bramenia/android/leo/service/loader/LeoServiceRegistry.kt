/*
 * Fills its lookup tables once, on first use, from a generated helper loaded by reflection.
 * getService and getServices find implementation names by interface class name, then reuse a
 * cached instance or run its factory and cache the result before casting.
 */
package com.bramenia.android.leo.service.loader

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * Service 服务注册表
 * Alias => Implementation
 * Interface => List<Implementation>
 * Implementation => Instance
 */
object LeoServiceRegistry {
    /**
     * 保存别名与服务名对应关系的 Map
     */
    private val aliases = HashMap<String, String>()

    /**
     * 服务接口名与其实现名列表的对应关系
     */
    private val servicesByInterface = HashMap<String, ArrayList<String>>()

    /**
     * 工厂方法集合
     */
    private val factories = HashMap<String, () -> Any>()

    /**
     * 记录已经使用过的实例 (只记录使用过得单例), 方便快速获取使用, 不用使用创建对象
     */
    private val instances = HashMap<String, Any>()

    // 把 ServiceRegistryHelper 中的服务全部都加载进来
    init {
        // key: 实现名, value: (服务接口名, 别名, 工厂方法)
        // The generated helper is looked up by name, like its members below.
        val helperClass = Class.forName("com.bramenia.android.leo.service.compiler.ServiceRegistryHelper")
        // If the helper class, its getServiceList method or its no-argument constructor is
        // missing, first use of the registry throws.
        val initMethod = helperClass.getDeclaredMethod("getServiceList")
        val helper = helperClass.getConstructor().newInstance()
        val list:Map<String, Triple<String, String, () -> Any>> =
            initMethod.invoke(helper) as Map<String, Triple<String, String, () -> Any>>
        list.forEach {
            val serviceClassName = it.value.first
            val alias = it.value.second
            // Blank aliases are skipped; if an alias repeats, the last implementation seen wins.
            if(alias.isNotBlank()){
                aliases[alias] = it.key
            }
            servicesByInterface.getOrPut(serviceClassName) { ArrayList() }.add(it.key)
            factories[it.key] = it.value.third
        }
    }

    /**
     * 获取指定接口的实现类的实例
     * 如果服务有多种实现，则第一个为默认实现
     */
    fun <T : IServiceProvider> getService(serviceClass: Class<T>): T =
        servicesByInterface[serviceClass.name]?.firstOrNull()?.let {
            // The first request runs the factory and caches its result, so later calls from either
            // method return that object.
            instances[it] ?: factories[it]!!.invoke().also { service ->
                instances[it] = service
            }
        }.let { it as? IServiceProvider }?.let { serviceClass.cast(it) } ?:
        throw NullPointerException("Implementation of ${serviceClass.name} not found")

    /**
     * 获取指定接口的所有实现类的实例
     */
    fun <T : IServiceProvider> getServices(serviceClass: Class<T>): ArrayList<T> {
        val impl = servicesByInterface[serviceClass.name] ?:
        throw NullPointerException("Implementation of ${serviceClass.name} not found")

        val services = ArrayList<T>()
        // Instances that are not an IServiceProvider are skipped, so the list can be shorter than
        // the registered names.
        impl.forEach {
            val instance = instances[it] ?: factories[it]!!.invoke().also { service ->
                instances[it] = service
            }
            (instance as? IServiceProvider)?.let { provider -> services.add(serviceClass.cast(provider)) }
        }
        return services
    }
}
