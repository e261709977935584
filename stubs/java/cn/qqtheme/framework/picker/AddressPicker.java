// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework.picker.AddressPicker): province, city and
// county as three spinners, one under another so that whole names show, in an AlertDialog; a
// province or city change refills the columns after it, and the confirm button reports the three
// (county null when hidden or when the city has none).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Lays its columns out as Spinners in an AlertDialog, so tests drive it with setSelection and the
 * positive button. AndroidPicker's AddressPicker scrolls wheel views in its own popup instead.
 */
public class AddressPicker extends WheelPicker {
    private final List<Province> provinces;
    private boolean hideProvince, hideCounty;
    private String selectedProvince, selectedCity, selectedCounty;
    private OnAddressPickListener listener;
    private Spinner provinceView, cityView, countyView;
    private int shownProvince, shownCity;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hide) { hideProvince = hide; }

    public void setHideCounty(boolean hide) { hideCounty = hide; }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) { this.listener = listener; }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private Spinner column(LinearLayout row, boolean hidden, AdapterView.OnItemSelectedListener onSelect) {
        Spinner spinner = new Spinner(activity);
        spinner.setVisibility(hidden ? View.GONE : View.VISIBLE);
        spinner.setOnItemSelectedListener(onSelect);
        row.addView(spinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    private void fill(Spinner spinner, List<? extends Area> areas, int selection) {
        ArrayAdapter<Area> adapter = new ArrayAdapter<Area>(activity, android.R.layout.simple_spinner_item, new ArrayList<Area>(areas));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    private void showProvince(int province, int city, int county) {
        shownProvince = province;
        fill(cityView, provinces.get(province).getCities(), city);
        showCity(city, county);
    }

    private void showCity(int city, int county) {
        shownCity = city;
        fill(countyView, provinces.get(shownProvince).getCities().get(city).getCounties(), county);
    }

    @Override
    protected Dialog makeDialog() {
        AdapterView.OnItemSelectedListener onSelect = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent == provinceView && position != shownProvince) {
                    showProvince(position, 0, 0);
                } else if (parent == cityView && position != shownCity) {
                    showCity(position, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        provinceView = column(row, hideProvince, onSelect);
        cityView = column(row, false, onSelect);
        countyView = column(row, hideCounty, null);
        int p = indexOf(provinces, selectedProvince);
        List<City> cities = provinces.get(p).getCities();
        int c = indexOf(cities, selectedCity);
        fill(provinceView, provinces, p);
        showProvince(p, c, indexOf(cities.get(c).getCounties(), selectedCounty));
        return new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    // Catches up with selections whose events have not run yet.
                    int province = provinceView.getSelectedItemPosition();
                    if (province != shownProvince) {
                        showProvince(province, 0, 0);
                    }
                    int city = cityView.getSelectedItemPosition();
                    if (city != shownCity) {
                        showCity(city, 0);
                    }
                    int county = countyView.getSelectedItemPosition();
                    City picked = provinces.get(province).getCities().get(city);
                    if (listener != null) {
                        listener.onAddressPicked(provinces.get(province), picked,
                                hideCounty || county < 0 ? null : picked.getCounties().get(county));
                    }
                })
                .create();
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
