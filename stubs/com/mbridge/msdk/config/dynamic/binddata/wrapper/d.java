/*
 * Stand-in for com.mbridge.msdk.config.dynamic.binddata.wrapper.d (ad SDK, not served): a view
 * wrapper the SDK binds ad data into; it holds nothing here.
 */
package com.mbridge.msdk.config.dynamic.binddata.wrapper;

public class d {
}
