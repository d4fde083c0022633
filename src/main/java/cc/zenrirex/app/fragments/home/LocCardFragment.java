/*
 * Renders one place as a card and turns taps on it into navigation, favorite requests or a change
 * request. onCreate reads the place back from the arguments written by newInstance, onCreateView
 * looks up and wires the views, and onActivityCreated fills them through updateViews, so the views
 * exist before any text or image is set. The favorite tap sends a favor or favor_delete request
 * through httpClient and bind. favorState is shared between updateViews, which seeds it from the
 * data, and the tap handler, which flips it. Tapping the shake button goes to the ChangeCallBack
 * given to setCallBack, and onResume shows that button according to how many items the host
 * activity holds.
 */
package cc.zenrirex.app.fragments.home;

import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.LocationCardActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.CityDataDao;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.Spanny;
import cc.zenrirex.app.views.ExpendEndTextView;
import cc.zenrirex.app.views.TagTextview;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LocCardFragment extends RxCoreFragment {
    private CardView container;
    private ImageView coverImage;
    ImageView collectButton;
    private ImageView commentIcon;
    private TextView nameCn;
    private TextView nameEn;
    private TextView distance;
    private RelativeLayout workLayout;
    private RelativeLayout personLayout;
    private TagTextview personName;
    private TagTextview works;
    private TextView commentNum;
    private ExpendEndTextView content;
    private ImageView shakeToChange;
    /**
     * Place shown by the card; it stays null when the fragment was created without arguments, and
     * then updateViews leaves every view untouched.
     */
    CityDataDao cityData;
    ChangeCallBack callBack;
    /**
     * 1 while the place is a favorite and 0 while it is not; updateViews takes it from isFavor,
     * and each collect tap flips it before the server answers.
     */
    int favorState = 0;

    /**
     * Stores the place under the key cityDataDao, which onCreate reads back; keeping it in the
     * arguments Bundle rather than only in a field lets it survive the system recreating the
     * fragment.
     */
    public static LocCardFragment newInstance(CityDataDao cityDataDao) {
        LocCardFragment fragment = new LocCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("cityDataDao", cityDataDao);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateViews() {
        if (cityData != null) {
            nameCn.setText(cityData.getCName());
            nameEn.setText(cityData.getEName());
            // Below 1000 the whole metres are shown with the metre string. From 1000 up the value
            // is rounded to whole kilometres: for example 2345.6 floors to 2345, 2.345 rounds to
            // 2, and it prints as 2.0 because disInt is a Double.
            Double dis = Math.floor(Double.valueOf(cityData.getDistance()));
            if (dis >= 1000) {
                Double disInt = (double) Math.round(dis / 1000);
                // Anything that rounds to 999 km or more is capped, so from 998500 m up the text
                // shows >999.0.
                if (disInt >= 999) {
                    disInt = 999.0;
                    distance.setText(mContext.getResources().getString(R.string.disance) + ">" + disInt + mContext.getResources().getString(R.string.km));
                } else {
                    distance.setText(mContext.getResources().getString(R.string.disance) + disInt + mContext.getResources().getString(R.string.km));
                }
            } else {
                distance.setText(mContext.getResources().getString(R.string.disance) + dis.intValue() + mContext.getResources().getString(R.string.m));
            }
            ImageLoader.getInstance().displayImage(cityData.getCoverImgUrl(), coverImage);
            content.setTextHtml(cityData.getDescription());
            // A count that is null, empty or 0 hides the number and shows the plain icon; any
            // other string is shown as it is, next to the commented icon.
            if (cityData.getCommentNum() == null || cityData.getCommentNum().equals("") || cityData.getCommentNum().equals("0")) {
               commentNum.setVisibility(View.GONE);
                commentIcon.setImageResource(R.drawable.address_msg);
            } else {
                commentNum.setVisibility(View.VISIBLE);
                commentNum.setText(cityData.getCommentNum());
                commentIcon.setImageResource(R.drawable.address_msg_comment);
            }
            if (cityData.getPersons() == null || cityData.getPersons().size() == 0) {
                personLayout.setVisibility(View.GONE);
            } else {
                personLayout.setVisibility(View.VISIBLE);
                // Joins the names in list order with single spaces, so A and B give A B; the first
                // name creates the Spanny, which means personText is set before any append runs.
                Spanny personText = null;
                for (int i = 0; i < cityData.getPersons().size(); i++) {
                    if (i == 0) {
                        personText = new Spanny(cityData.getPersons().get(i).getCName());
                    } else {
                        personText.append(" " + cityData.getPersons().get(i).getCName());
                    }
                }
                personName.setText(personText);
            }
            if (cityData.getWorks() == null || cityData.getWorks().size() == 0) {
                workLayout.setVisibility(View.GONE);
            } else {
                workLayout.setVisibility(View.VISIBLE);
                // Built the same way as the person line, from the names of the works.
                Spanny workText = null;
                for (int i = 0; i < cityData.getWorks().size(); i++) {
                    if (i == 0) {
                        workText = new Spanny(cityData.getWorks().get(i).getCName());
                    } else {
                        workText.append(" " + cityData.getWorks().get(i).getCName());
                    }
                }
                works.setText(workText);
            }
            // Only 1 and 0 change the icon; favorState is then parsed from the same string, so the
            // click handler starts from what the data says.
            if (cityData.getIsFavor().equals("1")) {
                collectButton.setImageResource(R.drawable.address_collected);
            } else if (cityData.getIsFavor().equals("0")) {
                collectButton.setImageResource(R.drawable.address_collection);
            }
            favorState = Integer.parseInt(cityData.getIsFavor());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance, which leaves
        // cityData null.
        if (getArguments() != null) {
            cityData = (CityDataDao) getArguments().getSerializable("cityDataDao");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        View rootView = inflater.inflate(cc.zenrirex.app.R.layout.fragment_loc_card, container, false);
        coverImage = (ImageView) rootView.findViewById(R.id.imageView);
        collectButton = (ImageView) rootView.findViewById(R.id.collect);
        commentIcon = (ImageView) rootView.findViewById(R.id.comment);
        nameCn = (TextView) rootView.findViewById(R.id.nameCN);
        nameEn = (TextView) rootView.findViewById(R.id.nameEn);
        distance = (TextView) rootView.findViewById(R.id.distance);
        workLayout = (RelativeLayout) rootView.findViewById(R.id.work_rel);
        personLayout = (RelativeLayout) rootView.findViewById(R.id.person_rel);
        personName = (TagTextview) rootView.findViewById(R.id.personName);
        works = (TagTextview) rootView.findViewById(R.id.works);
        content = (ExpendEndTextView) rootView.findViewById(R.id.content);
        commentNum = (TextView) rootView.findViewById(R.id.comment_num);
        shakeToChange = (ImageView) rootView.findViewById(R.id.shaketochange);
        // The this prefix is needed because the parameter named container hides the field of the
        // same name.
        this.container = (CardView) rootView.findViewById(R.id.container);
        // The card and the description both open the place page, and each does so only when the
        // place has an id.
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityData.getPlaceId() != null) {
                    PlaceActivity.start(getActivity(), cityData.getPlaceId());
                }
            }
        });
        // Hands the tap to the host through the callback given to setCallBack.
        shakeToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onChange();
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityData.getPlaceId() != null) {
                    PlaceActivity.start(getActivity(), cityData.getPlaceId());
                }
            }
        });
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and favorState flip at once; onError restores them. onNext does
                // nothing, and states other than 0 or 1 ignore the tap.
                if (favorState == 1) {
                    // The scene argument is the PLACE type as a string, the same value the favor
                    // branch builds with String.valueOf.
                    bind(httpClient.favor_delete("" + DiscoverScenes.PLACE.getType(), cityData.getPlaceId()), new ActionRespone<String>() {
                        @Override
                        public void onNext(String s) {
                        }

                        @Override
                        public void onError(Errors errors) {
                            favorState = 1;
                            collectButton.setImageResource(R.drawable.address_collected);
                        }
                    });

                    favorState = 0;
                    collectButton.setImageResource(R.drawable.address_collection);
                } else if (favorState == 0) {
                    bind(httpClient.favor((String.valueOf(DiscoverScenes.PLACE.getType())), cityData.getPlaceId()), new ActionRespone<String>() {
                        @Override
                        public void onNext(String s) {
                        }

                        @Override
                        public void onError(Errors errors) {
                            favorState = 0;
                            collectButton.setImageResource(R.drawable.address_collection);
                        }
                    });

                    favorState = 1;
                    collectButton.setImageResource(R.drawable.address_collected);
                }
            }
        });
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the place page through startWithDown with the flag set to true, unlike the
                // card tap, which uses start.
                PlaceActivity.startWithDown(getActivity(), cityData.getPlaceId(), true);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the button follows the host's current list size: it is hidden
        // with 5 items or fewer and shown with 6 or more, and hosts other than
        // LocationCardActivity always show it.
        if (getActivity() instanceof LocationCardActivity) {
            if (((LocationCardActivity) getActivity()).getDataSize() <= 5) {
                shakeToChange.setVisibility(View.GONE);
            } else {
                shakeToChange.setVisibility(View.VISIBLE);
            }
        } else {
            shakeToChange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shake tap calls whatever callback is stored here, so the host sets it before the card
     * can be tapped.
     */
    public void setCallBack(ChangeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host; onChange runs on each tap of the shake button.
     */
    public interface ChangeCallBack {
        void onChange();
    }
}
