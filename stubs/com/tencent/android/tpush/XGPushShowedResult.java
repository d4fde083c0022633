// Stand-in for XG push's com.tencent.android.tpush.XGPushShowedResult.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
