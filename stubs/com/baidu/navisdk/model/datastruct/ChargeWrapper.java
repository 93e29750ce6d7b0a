// Stand-in for the navigation SDK's charging-pile item (the SDK is not served); the app only
// hands it on.
package com.baidu.navisdk.model.datastruct;

public class ChargeWrapper {
}
