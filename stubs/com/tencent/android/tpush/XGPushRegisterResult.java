// Stand-in for XG push's com.tencent.android.tpush.XGPushRegisterResult.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
