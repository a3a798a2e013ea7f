/*
 * Joins routing with the scheme and host each router declares.
 */
package com.vallenix.android.solar.router

import com.vallenix.android.solar.routerInterface.IRoutable

interface IExtendedRoutable: IRoutable, IScheme, IHost
