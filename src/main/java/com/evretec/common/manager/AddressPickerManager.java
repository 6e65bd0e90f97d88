/*
 * Shows a province/city dialog built from data parsed once from the assets and then cached.
 * loadProvinces fills the static cache, cityNames turns a province into the city wheel's labels,
 * and setValues reloads a wheel. The province wheel's change listener refills the city wheel, so
 * both wheels stay paired by index with the same lists. On confirm the two wheel positions are
 * read back into those lists to build the text passed to the listener.
 */
package com.evretec.common.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 省市选择：a dialog with a province wheel and a city wheel over assets/city.json
 * ([{"name":"省","city":[{"name":"市"},...]},...]). The choice is reported as "province-city".
 */
public class AddressPickerManager {

    /**
     * Parsed content of city.json, shared by every dialog; filled on first use and not reloaded
     * afterwards.
     */
    private static List<Province> provinces;

    public static void showAddressPicker(Activity activity, final onAddressSelectedListener listener) {
        final List<Province> data = loadProvinces(activity);

        final NumberPicker provincePicker = new NumberPicker(activity);
        final NumberPicker cityPicker = new NumberPicker(activity);
        // Blocking descendant focus keeps each wheel's text field from taking focus, so values are
        // picked by scrolling.
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] provinceNames = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            provinceNames[i] = data.get(i).name;
        }
        setValues(provincePicker, provinceNames);
        // The city wheel starts on the first province, matching the province wheel's first value
        // 0; data must hold at least one province, since an empty list fails on this index.
        setValues(cityPicker, cityNames(data.get(0)));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is a province index because the province wheel's range runs 0 to size -
                // 1; the city wheel then resets to its first entry.
                setValues(cityPicker, cityNames(data.get(newVal)));
            }
        });

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the row evenly between the two wheels; the second wheel
        // gets its own copy of these params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, new LinearLayout.LayoutParams(params));

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The city labels are rebuilt exactly as the wheel was filled, so the
                        // wheel position indexes the displayed name; a province A without cities
                        // yields "A-A".
                        Province province = data.get(provincePicker.getValue());
                        String city = cityNames(province)[cityPicker.getValue()];
                        if (listener != null) {
                            listener.onChooseAddress(province.name + "-" + city);
                        }
                    }
                })
                .show();
    }

    /**
     * Swaps the values of a picker; the old maximum must be lowered before a shorter array is
     * set, or NumberPicker reads past its end.
     */
    private static void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // The range matches the array, one index per label: three cities give 0..2.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Each refill selects the first entry.
        picker.setValue(0);
        // Wrapping is switched off after the range is set, so the wheel stops at its first and
        // last entries instead of looping.
        picker.setWrapSelectorWheel(false);
    }

    /**
     * A province without cities offers its own name as the city.
     */
    private static String[] cityNames(Province province) {
        // Null and empty lists are treated alike, so a city wheel always gets at least one entry
        // and never a range ending at -1.
        if (province.city == null || province.city.isEmpty()) {
            return new String[]{province.name};
        }
        String[] names = new String[province.city.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = province.city.get(i).name;
        }
        return names;
    }

    /**
     * synchronized so that two first calls cannot both parse the file; later calls return the
     * cached list without opening the assets.
     */
    private static synchronized List<Province> loadProvinces(Activity activity) {
        if (provinces == null) {
            try (Reader reader = new InputStreamReader(activity.getAssets().open("city.json"), StandardCharsets.UTF_8)) {
                // Gson matches each JSON object's "name" and "city" keys to the Province and City
                // fields by name.
                provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
            } catch (Exception e) {
                // provinces stays null after a read or parse failure, so the next call tries
                // again.
                throw new IllegalStateException("assets/city.json cannot be read", e);
            }
        }
        return provinces;
    }

    /**
     * Gson fills these fields by reflection, so each field name must stay equal to its JSON key.
     */
    private static class Province {
        String name;
        List<City> city;
    }

    private static class City {
        String name;
    }

    public interface onAddressSelectedListener {
        void onChooseAddress(String address);
    }
}
