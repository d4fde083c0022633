package cc.zenrirex.app.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.ShareSDKUtil;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Share sheet of the card screens: the share platforms, then a report row (an error report with
 * its map/info/other choices, or a post report) and, for one's own post, a delete row.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /** Error reports on an official card. */
    public interface IOnErrorClick {
        void reportMapError();
        void reportInfoError();
        void reportOtherError();
    }

    /** Report and delete on a user's post. */
    public interface IOnShareItemClick {
        void onDeleteClick();
        void onReportClick();
    }

    private final Activity activity;
    private final View report, delete, errorMap, errorInfo, errorOther;
    private final boolean postReport;
    private ShareData shareData;
    private IOnErrorClick errorClick;
    private IOnShareItemClick shareItemClick;

    /**
     * @param reportable shows the report row
     * @param postReport the report row reports a post (else it opens the error choices)
     * @param deletable  shows the delete row
     */
    public SharePopupWindow(Activity activity, boolean reportable, boolean postReport, boolean deletable) {
        super(activity);
        this.activity = activity;
        this.postReport = postReport;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_share_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setFocusable(true);
        setOutsideTouchable(true);
        report = view.findViewById(R.id.report);
        delete = view.findViewById(R.id.txt_share_delete);
        errorMap = view.findViewById(R.id.txt_error_map);
        errorInfo = view.findViewById(R.id.txt_error_info);
        errorOther = view.findViewById(R.id.txt_error_other);
        report.setVisibility(reportable ? View.VISIBLE : View.GONE);
        delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        setErrorChoices(View.GONE);
        for (int id : new int[]{R.id.weixin, R.id.friend, R.id.qq, R.id.qZone, R.id.sina}) {
            view.findViewById(id).setOnClickListener(this);
        }
        for (View v : new View[]{report, delete, errorMap, errorInfo, errorOther}) {
            v.setOnClickListener(this);
        }
    }

    private void setErrorChoices(int visibility) {
        errorMap.setVisibility(visibility);
        errorInfo.setVisibility(visibility);
        errorOther.setVisibility(visibility);
    }

    public void setOnErrorClick(IOnErrorClick listener) {
        errorClick = listener;
    }

    public void setOnShareItemClick(IOnShareItemClick listener) {
        shareItemClick = listener;
    }

    public void show(ShareData data, View parent, int gravity, int x, int y) {
        shareData = data;
        setErrorChoices(View.GONE);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void showAtLocation(ShareData data, View parent, int gravity, int x, int y) {
        show(data, parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == report && !postReport) {
            setErrorChoices(errorMap.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        dismiss();
        if (v == report) {
            if (shareItemClick != null) shareItemClick.onReportClick();
        } else if (v == delete) {
            if (shareItemClick != null) shareItemClick.onDeleteClick();
        } else if (v == errorMap || v == errorInfo || v == errorOther) {
            if (errorClick == null) return;
            if (v == errorMap) errorClick.reportMapError();
            else if (v == errorInfo) errorClick.reportInfoError();
            else errorClick.reportOtherError();
        } else if (shareData != null) {
            String platform = id == R.id.weixin ? Wechat.NAME : id == R.id.friend ? WechatMoments.NAME
                    : id == R.id.qq ? QQ.NAME : id == R.id.qZone ? QZone.NAME : SinaWeibo.NAME;
            new ShareSDKUtil(activity).share(shareData, platform);
        }
    }
}
