package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

/**
 * The report response is ignored on both success and error. The success toast was already shown
 * before the request.
 */
public class ConcernFragmentReportResponse extends ActionRespone<String> {
    public final ConcernFragmentShareItemClick shareItemClick;

    public ConcernFragmentReportResponse(ConcernFragmentShareItemClick shareItemClick) {
        this.shareItemClick = shareItemClick;
    }

    @Override
    public void onNext(String result) {
    }

    @Override
    public void onError(Errors error) {
    }
}
