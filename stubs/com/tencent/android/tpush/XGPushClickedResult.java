// Stand-in for XG push's com.tencent.android.tpush.XGPushClickedResult.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
