/*
 * Shows a bottom-anchored dialog with three linked wheels for country, province and city. The
 * wheel adapters read straight from three lists. The constructor inflates the layout, copies the
 * given countries, builds the wheels and then selects the defaults; initWheels must run before
 * initSelection because initSelection moves the wheels it creates. Scrolling the country or
 * province wheel posts a delayed message, and the handler refills the lists below that wheel and
 * resets them to their first item. The done button reads each wheel's current item from the same
 * lists and hands the three values to the listener.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.address.Cities;
import cc.zenrirex.app.model.address.Countries;
import cc.zenrirex.app.model.address.Provinces;
import cc.zenrirex.app.views.wheel.OnWheelClickedListener;
import cc.zenrirex.app.views.wheel.WheelView;
import cc.zenrirex.app.views.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialog extends Dialog {
    public Activity activity;
    /**
     * The adapters return these lists' sizes and items directly, so whenever a list is changed its
     * wheel has to be invalidated too, or the wheel shows stale rows.
     */
    public ArrayList<Countries> countries = new ArrayList<>();
    public ArrayList<Provinces> provinces = new ArrayList<>();
    public ArrayList<Cities> cities = new ArrayList<>();
    public WheelView countriesWheel,provincesWheel,citiesWheel;
    public AbstractWheelTextAdapter countryAdapter, provinceAdapter,cityAdapter;
    public interface onProvincesPickedListener {
        void onPicked(Countries countries,Provinces province, Cities city);
    };
    public CityPickerDialog(final Activity context, List<Countries> countriesList, Countries defaultCountry, Provinces defaultProvince, Cities defaultCity,
                            final onProvincesPickedListener listener){
        super(context);
        this.activity = context;
        // Android requires requestFeature to be called before any content is set, so this step
        // must stay ahead of setContentView below.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // A fully transparent window background means only the inflated layout's own drawing is
        // visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.getWindow().setWindowAnimations(R.style.AnimBottom);
        View view = getLayoutInflater().inflate(R.layout.dialog_city_picker, null);

        // The display width in pixels is passed as an explicit width, so the dialog spans the
        // whole screen instead of the window's default width.
        int dialogWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // The entries are added to this dialog's own list, so later adds or removes on
        // countriesList do not change what the wheels show.
        countries.addAll(countriesList);
        initWheels();
        initSelection(defaultCountry, defaultProvince, defaultCity);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Each value is looked up by the wheel's current index and guarded by size, so
                    // an empty list gives null. Because initSelection adds a blank Provinces or
                    // Cities when a list would be empty, the listener can receive such a blank
                    // object instead of null.
                    Countries country = countries.size() > 0 ? countries.get(countriesWheel.getCurrentItem()) : null;
                    Provinces province = provinces.size() > 0 ? provinces.get(provincesWheel.getCurrentItem()) : null;
                    Cities city = cities.size() > 0 ? cities.get(citiesWheel.getCurrentItem()) : null;
                    listener.onPicked(country,province, city);
                }
                // The dialog is dismissed even when no listener was given.
                CityPickerDialog.this.dismiss();
            }
        });
    }

    /**
     * Debounces country scrolling: any pending country message is removed before the new one is
     * posted with a 50 ms delay. For example, if the wheel passes indexes 1, 2 and 3 within 50 ms
     * of each other, only the message carrying 3 is handled. The wheel and oldIndex arguments are
     * not read.
     */
    private void notifyCountryChanged(WheelView wheel, int oldIndex, int newIndex) {
        this.messageHandler.removeMessages(MESSAGE_KIND_COUNTRY_CHANGED);
        Message msg = Message.obtain();
        msg.what = MESSAGE_KIND_COUNTRY_CHANGED;
        msg.arg1 = newIndex;
        this.messageHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Same debounce for the province wheel. It uses its own message kind, so a province change
     * never cancels a pending country refill.
     */
    private void notifyProvinceChanged(WheelView wheel, int oldIndex, int newIndex) {
        this.messageHandler.removeMessages(MESSAGE_KIND_PROVINCE_CHANGED);
        Message msg = Message.obtain();
        msg.what = MESSAGE_KIND_PROVINCE_CHANGED;
        msg.arg1 = newIndex;
        this.messageHandler.sendMessageDelayed(msg, 50);
    }
    private static final int MESSAGE_KIND_COUNTRY_CHANGED = 11;
    private static final int MESSAGE_KIND_PROVINCE_CHANGED = 12;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * refills run on that thread.
     */
    public Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the dialog is dismissed are dropped, so a late scroll
            // does not touch the lists.
            if (!isShowing())
                return;
            switch (msg.what) {
                case MESSAGE_KIND_COUNTRY_CHANGED:
                    provinces.clear();
                    // A country with a null province list leaves provinces empty, and the province
                    // wheel then shows no rows.
                    if(countries!=null&&countries.size()>0&&countries.get(msg.arg1).getProvinces() != null ){
                        provinces.addAll(countries.get(msg.arg1).getProvinces());
                    }
                    provincesWheel.invalidateWheel(true);
                    // The province wheel is put back to index 0, so the cities loaded next come
                    // from provinces.get(0) to match it.
                    provincesWheel.setCurrentItem(0, false);
                    cities.clear();
                    if(provinces!=null&&provinces.size()>0&&provinces.get(0).getCities() != null){
                        cities.addAll(provinces.get(0).getCities());
                    }
                    citiesWheel.invalidateWheel(true);
                    citiesWheel.setCurrentItem(0, false);
                    break;
                case MESSAGE_KIND_PROVINCE_CHANGED:
                    cities.clear();
                    // msg.arg1 is the new province index taken from the wheel's change callback.
                    // It indexes the current provinces list, which matches the wheel that produced
                    // it.
                    if(provinces!=null&&provinces.size()>0&&provinces.get(msg.arg1).getCities() != null){
                        cities.addAll(provinces.get(msg.arg1).getCities());
                    }
                    citiesWheel.invalidateWheel(true);
                    citiesWheel.setCurrentItem(0, false);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Looks up the three wheels and gives each one an anonymous adapter over its list, five
     * visible rows and no wrap-around. All three share one click handler. Change listeners go only
     * on the country and province wheels, because a city change needs no list below it refreshed.
     */
    public final void initWheels(){
        countriesWheel = ((WheelView) this.findViewById(R.id.countriesWheel));
        provincesWheel = ((WheelView) this.findViewById(R.id.provincesWheel));
        citiesWheel = ((WheelView) this.findViewById(R.id.citiesWheel));

        countryAdapter = new AbstractWheelTextAdapter(this.activity, R.layout.wheel_text) {

            @Override
            public int getItemsCount() {
                return countries.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                return countries.get(index).getCountryName();
            }
        };

        provinceAdapter = new AbstractWheelTextAdapter(this.activity, R.layout.wheel_text) {

            @Override
            public int getItemsCount() {
                return provinces.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                return provinces.get(index).getProvinceName();
            }
        };
        cityAdapter = new AbstractWheelTextAdapter(this.activity, R.layout.wheel_text) {

            @Override
            public int getItemsCount() {
                return cities.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                return cities.get(index).getCityName();
            }
        };

        countriesWheel.setViewAdapter(countryAdapter);
        countriesWheel.setCyclic(false);
        countriesWheel.setVisibleItems(5);

        provincesWheel.setViewAdapter(provinceAdapter);
        provincesWheel.setCyclic(false);
        provincesWheel.setVisibleItems(5);

        citiesWheel.setViewAdapter(cityAdapter);
        citiesWheel.setCyclic(false);
        citiesWheel.setVisibleItems(5);

        // Tapping a row that is not the current one scrolls the wheel to it with animation;
        // tapping the current row does nothing.
        OnWheelClickedListener click = (wheel, itemIndex) -> {
            if (itemIndex != wheel.getCurrentItem()) {
                wheel.scrollToItem(itemIndex, true, 500);
            }
        };
        countriesWheel.addClickingListener(click);
        provincesWheel.addClickingListener(click);
        citiesWheel.addClickingListener(click);

        countriesWheel.addChangingListener((wheel,oldValue,newValue) -> {
            notifyCountryChanged(wheel,oldValue,newValue);
        });

        provincesWheel.addChangingListener((wheel,oldValue,newValue) -> {
            notifyProvinceChanged(wheel,oldValue,newValue);
        });

    }
    /**
     * Matches defaults by id rather than by reference, and falls back to index 0 when no id
     * matches. For example, a defaultCountry whose id equals countries[2]'s id gives countryIndex
     * 2, so provinces are filled from countries[2]. The same is then done for province and city.
     * When a list would end up empty, a blank object is added so the lookups below and the done
     * button always have an element.
     */
    public final void initSelection(Countries defaultCountry, Provinces defaultProvince, Cities defaultCity){
        int countryIndex = 0;
        // 设置默认的国家和省份
        if (defaultCountry != null){
            for (int i = 0; i < countries.size(); i++) {
                Countries country = countries.get(i);
                if (country.getCountryId().equals(defaultCountry.getCountryId())){
                    countryIndex = i;
                    break;
                }
            }
        }
        else {
            defaultCountry = countries.get(0);
        }

        provinces.clear();
        // Provinces come from the entry in countries at the selected index; the passed-in
        // defaultCountry is used only when countries is empty.
        Countries selectedCountry = countries.size() > 0 ? countries.get(countryIndex) : defaultCountry;
        if (selectedCountry != null && selectedCountry.getProvinces() != null){
            provinces.addAll(selectedCountry.getProvinces());
        }

        int provinceIndex = 0;
        if(provinces.size() == 0){
            // Without this placeholder, provinces.get(provinceIndex) below would have no element
            // at index 0.
            provinces.add(new Provinces());
        }else {
            // 设置默认的省份
            if (defaultProvince != null) {
                for (int i = 0; i < provinces.size(); i++) {
                    Provinces p = provinces.get(i);
                    if (p.getProvinceId().equals(defaultProvince.getProvinceId())) {
                        provinceIndex = i;
                        break;
                    }
                }
            } else {
                defaultProvince = provinces.get(0);
            }
        }

        cities.clear();
        // Cities likewise come from the province at the selected index.
        Provinces selectedProvince = provinces.get(provinceIndex);
        if (selectedProvince.getCities() != null){
            cities.addAll(selectedProvince.getCities());
        }

        int cityIndex = 0;
        if (cities.size() == 0) {
            // The blank city keeps citiesWheel non-empty, and it is what the done button passes
            // when the province has no cities.
            cities.add(new Cities());
        }else {
            // 设置默认的城市
            if (defaultCity != null) {
                for (int i = 0; i < cities.size(); i++) {
                    Cities c = cities.get(i);
                    if (c.getCityId().equals(defaultCity.getCityId())) {
                        cityIndex = i;
                        break;
                    }
                }
            } else {
                defaultCity = cities.get(0);
            }
        }

        // The wheels are moved only after all three lists are filled, so each index is within its
        // list.
        this.countriesWheel.setCurrentItem(countryIndex, false);
        this.provincesWheel.setCurrentItem(provinceIndex, false);
        this.citiesWheel.setCurrentItem(cityIndex, false);
        // The lists are already filled, so the change messages posted above are dropped.
        this.messageHandler.removeMessages(MESSAGE_KIND_COUNTRY_CHANGED);
        this.messageHandler.removeMessages(MESSAGE_KIND_PROVINCE_CHANGED);
    }
}
