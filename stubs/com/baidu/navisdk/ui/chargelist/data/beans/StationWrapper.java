// Stand-in for the navigation SDK's charging-station item (the SDK is not served); the app only
// hands it on.
package com.baidu.navisdk.ui.chargelist.data.beans;

public class StationWrapper {
}
