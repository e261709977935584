/*
 * Backs a city list with three row types. The constructor puts two header entries at the front of
 * the given list and maps each first letter to where its section starts, which getLetterPosition
 * hands to an index bar. getView builds the location row from locateState and locatedCity, the
 * hot-city grid with its own adapter, and recycled city rows that show a letter header at each
 * section start. Every tap goes to one OnCityClickListener, which is read when the tap happens.
 */
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaaach.citypicker.R;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.utils.PinyinUtils;
import com.zaaach.citypicker.view.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over the city list with two header rows in front: position 0 is the location row,
 * position 1 is the hot-city grid, and every later position is a city row.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, including the two inserted entries, so later changes
     * to that list show in the adapter.
     */
    private List<City> cities;
    /**
     * Maps a first letter to the position where its section starts. If one letter appears in more
     * than one run, the later run overwrites the earlier one.
     */
    private HashMap<String, Integer> letterIndexes;
    private String [] sectionLetters;
    // 111: locating, 666: locate failed, 888: located
    private int locateState = 111;
    /**
     * Shown on the location row and passed on a tap only in state 888.
     */
    private String locatedCity;

    public CityListAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
        this.inflater = LayoutInflater.from(context);
        if(cities == null){
            cities =  new ArrayList<City>();
        }
        // Inserts the two header entries at the front of the passed list, so the caller's list
        // grows by two.
        cities.add(0, new City("定位", "0"));
        cities.add(1, new City("热门", "1"));
        // size includes the two header entries, so city rows run from 2 to size - 1.
        int size = cities.size();
        letterIndexes    = new HashMap<>();
        sectionLetters = new String[size];
        // Records the first index of each run of equal first-letter keys. Index 0 is compared with "".
        // For keys X, X, Y this gives X→0 and Y→2. sectionLetters stays null at every other index.
        for(int i=0; i<size; i++){
            String l = PinyinUtils.getFirstLetter(cities.get(i).getPinyin());
            if(!TextUtils.equals(l, i >= 1 ? PinyinUtils.getFirstLetter(cities.get(i-1).getPinyin()) : "")){
                letterIndexes.put(l, i);
                sectionLetters[i] = l;
            }
        }
    }

    /**
     * Returns -1 when no section starts with that letter.
     */
    public int getLetterPosition(String letter){
        // Keys are whatever PinyinUtils.getFirstLetter returned, so the letter asked for must be
        // in that same form.
        Integer ret = letterIndexes.get(letter);
        return ret == null ? -1 : ret;
    }

    @Override
    public City getItem(int position){
        return cities == null ? null : cities.get(position);
    }

    /**
     * The state takes the codes from the field comment. Redrawing refreshes the location row.
     */
    public void updateLocateState(int state, String city){
        this.locateState = state;
        this.locatedCity = city;
        // Every visible row is bound again, and the location row is always inflated afresh, so it
        // shows the new state.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three types keep city rows from being recycled into the header rows or the other way
        // round.
        return 3;
    }

    /**
     * Must stay below getViewTypeCount(): 0 is location, 1 is hot cities, and anything from 2 up
     * is a city row.
     */
    @Override
    public int getItemViewType(int position) {
        return position >= 2 ? 2 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch(getItemViewType(position)){
            case 0:
                // Both header rows are inflated fresh on every call and ignore convertView.
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                ViewGroup layoutLocate = (ViewGroup) convertView.findViewById(R.id.layout_locate);
                TextView tvLocateCity = (TextView) convertView.findViewById(R.id.tv_located_city);
                // Any code other than the three listed leaves the layout's own default text in
                // place.
                switch (locateState){
                    case 111:
                        tvLocateCity.setText(context.getString(R.string.cp_locating));
                        break;

                    case 666:
                        tvLocateCity.setText(R.string.cp_located_failed);
                        break;

                    case 888:
                        tvLocateCity.setText(locatedCity);
                        break;
                }

                // The listener is new on each bind and reads locateState when tapped, not when
                // bound.
                layoutLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps while locating do nothing. After a failure onLocateClick() fires, and once
                        // located the city name is passed.
                        if(locateState == 666){
                            if(listener != null){
                                listener.onLocateClick();
                            }
                        }else if(locateState == 888){
                            if(listener != null){
                                listener.onCityClick(locatedCity);
                            }
                        }
                    }
                });
                break;

            case 1:
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                WrapHeightGridView gridView = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
                // A new hot-city adapter is built each time this row is bound.
                final HotCityGridAdapter hotCityAdapter = new HotCityGridAdapter(context);
                gridView.setAdapter(hotCityAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(listener != null){
                            // The grid adapter's item for the tapped cell is passed straight on as
                            // the city name.
                            listener.onCityClick(hotCityAdapter.getItem(position));
                        }
                    }
                });
                break;

            case 2:
                // Only city rows reuse convertView. A recycled view of this type carries a
                // ViewHolder tag.
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    holder = new ViewHolder();
                    holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Always true here because city rows start at 2, so position - 1 is a valid index.
                if (position >= 1) {
                    // Captured by this bind's click listener, so a recycled row reports the city
                    // it shows now.
                    final String cityName = cities.get(position).getName();
                    holder.name.setText(cityName);
                    String l = PinyinUtils.getFirstLetter(cities.get(position).getPinyin());
                    // Shows the letter header only on the first row of a section, using the same
                    // comparison as the constructor. Row 2 is compared with the hot-city entry.
                    if(!TextUtils.equals(l, (position >= 1 ? PinyinUtils.getFirstLetter(cities.get(position-1).getPinyin()) : ""))){
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(l);
                    }else{
                        // Hiding is required because a recycled row may still have its header
                        // visible.
                        holder.letter.setVisibility(View.GONE);
                    }
                    // Setting a new listener on every bind replaces the one left from the row's
                    // previous position.
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null){
                                listener.onCityClick(cityName);
                            }
                        }
                    });
                }
                break;

        }

        return convertView;
    }

    /**
     * Shared by all three row types; when it is null, taps are ignored.
     */
    private OnCityClickListener listener;

    public void setOnCityClickListener(OnCityClickListener listener){
        this.listener = listener;
    }

    /**
     * onLocateClick() fires when the failed location row is tapped. onCityClick(city) receives a located, hot or listed
     * city name.
     */
    public interface OnCityClickListener{
        void onLocateClick();

        void onCityClick(String city);
    }

    /**
     * Only city rows carry this tag. Keeping the view types apart means a header view never
     * reaches the cast in the city-row branch.
     */
    public static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
