// Stand-in for the host app's event: the user logged in.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginSucceed_EventArgs {
}
