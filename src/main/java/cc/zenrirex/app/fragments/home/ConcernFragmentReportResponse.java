package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

/**
 * The report response is ignored on both success and error. The success toast was already shown
 * before the request.
 */
public class ConcernFragment$8$3 extends ActionRespone<String> {
    public final ConcernFragment$8 this$1;

    public ConcernFragment$8$3(ConcernFragment$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onNext(String pT) {
    }

    @Override
    public void onError(Errors pError) {
    }
}
