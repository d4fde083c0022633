package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.model.discover.CityDataDao;

/** TEMP: home's LocCardFragment, only the members the discover screens call. */
public class LocCardFragment extends RxCoreFragment {
    public interface ChangeCallBack {
        void onChange();
    }

    public static LocCardFragment newInstance(CityDataDao cityDataDao) {
        return new LocCardFragment();
    }

    public void setCallBack(ChangeCallBack callBack) {
    }
}
