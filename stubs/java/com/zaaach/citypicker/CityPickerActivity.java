// Replacement for CityPicker 1.x (com.zaaach.citypicker.CityPickerActivity): the city list (location
// row, hot cities, cities by letter) on CityListAdapter, read from res/raw/cp_cities ("name,pinyin"
// lines sorted by pinyin). A picked city finishes with RESULT_OK and its name in "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.zaaach.citypicker.adapter.CityListAdapter;
import com.zaaach.citypicker.model.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityPickerActivity extends Activity {
    public static final String KEY_PICKED_CITY = "picked_city";
    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_city_list);
        adapter = new CityListAdapter(this, readCities());
        adapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onLocateClick() {
                // The failed location row was tapped: try again.
                adapter.updateLocateState(111, null);
                locate();
            }

            @Override
            public void onCityClick(String city) {
                setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_CITY, city));
                finish();
            }
        });
        ((ListView) findViewById(R.id.listview_all_city)).setAdapter(adapter);
        locate();
    }

    private List<City> readCities() {
        List<City> cities = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.cp_cities), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] parts = line.split(",");
                if (parts.length == 2) {
                    cities.add(new City(parts[0].trim(), parts[1].trim()));
                }
            }
        } catch (IOException e) {
            // the list keeps the cities read so far
        }
        return cities;
    }

    private void locate() {
        AMapLocationClient client = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            String city = location.getCity();
            if (location.getErrorCode() == 0 && city != null) {
                // Shown like the list's names, without the trailing 市.
                adapter.updateLocateState(888, city.length() > 2 && city.endsWith("市") ? city.substring(0, city.length() - 1) : city);
            } else {
                adapter.updateLocateState(666, null);
            }
        });
        client.startLocation();
    }
}
