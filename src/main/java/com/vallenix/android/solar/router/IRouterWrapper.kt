/*
 * Marker type implemented by RouterWrapper that adds nothing to IExtendedRoutable.
 */
package com.vallenix.android.solar.router

interface IRouterWrapper : IExtendedRoutable
