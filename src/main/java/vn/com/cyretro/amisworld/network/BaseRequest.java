/*
 * Holds, as self, the current screen cast to FormActivity, captured when each request object is
 * created.
 */
package vn.com.cyretro.amisworld.network;

import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class BaseRequest {
    protected FormActivity self = (FormActivity) ContextCommon.currentScreen;
}
