/*
 * Rebuilds the InfoFragment's city list each time a province is chosen. It reads that province's
 * "cities" array from the shared provinces JSON, then picks a default city in the city spinner.
 */
package com.iflytek.hipanda.subject.register;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CitySelectListener implements AdapterView.OnItemSelectedListener {
	private InfoFragment infoFragment;
	
	CitySelectListener(InfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 根据省份选择结果更新城市列表
		infoFragment.cityAdapter.clear();
		// The adapter is cleared before the lookup, so after a JSON error the city list holds only
		// the cities added before the error, possibly none.
		try {
			JSONObject province = (JSONObject) infoFragment.provinces.get(position);
			JSONArray cities = province.getJSONArray("cities");
			for (int i = 0; i < cities.length(); i++) {
				infoFragment.cityAdapter.add(cities.getString(i));
			}
			
			// 默认选择
			if (infoFragment.cityIndex < cities.length()) {
				// The stored cityIndex is kept only when it fits the new list. For example, with
				// cityIndex 5 and three cities, the first city is chosen.
				infoFragment.citySpinner.setSelection(infoFragment.cityIndex);
			} else {
				infoFragment.citySpinner.setSelection(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
