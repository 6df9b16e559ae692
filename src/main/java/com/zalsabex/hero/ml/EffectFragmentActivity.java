/*
 * Shows a fixed menu of ten titled links in a list and opens MainActivity with the tapped row's
 * link and title. onCreateView inflates the layout, then initialize finds the ListView, and then
 * initializeLogic fills listmap and attaches Listview1Adapter. The adapter and its click handlers
 * read listmap directly and share one Intent field.
 */
package com.zalsabex.hero.ml;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class EffectFragmentActivity extends Fragment {

	private ListView listview1;
	/**
	 * Scratch holder for the entry being built; each entry ends up as its own map inside listmap.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * One Intent is reused by every click; setClass and putExtra with the same keys overwrite
	 * earlier values, so each launch carries only the tapped row's data.
	 */
	private Intent get = new Intent();
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.effect_fragment, container,false);
		
		// Must run before initializeLogic, which dereferences listview1.
		initialize(savedInstanceState, view);
		
		initializeLogic();
		
		return view;
	}
	
	private void initialize(Bundle _savedInstanceState , View view) {
		listview1 = view.findViewById(R.id.listview1);
	}
	
	private void initializeLogic() {
		listview1.setVerticalScrollBarEnabled(false);
		
		// A new map per entry is required; reusing one map would make all ten rows alias it and
		// show "Respawn".
		map = new HashMap<>();
		map.put("title", "Intro Loading");
		map.put("link", "https://tools.example/p/config-injector-intro.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Recall");
		map.put("link", "https://tools.example/p/config-injector-recall.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Original Script");
		map.put("link", "https://tools.example/p/config-injector-ori-pack.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Backsound");
		map.put("link", "https://tools.example/p/config-injector-backsound.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Kill Text");
		map.put("link", "https://tools.example/p/config-injector-kill-text-pack.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Map");
		map.put("link", "https://tools.example/p/config-injector-map.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Analog Control");
		map.put("link", "https://tools.example/p/config-injector-analog.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Notification");
		map.put("link", "https://tools.example/p/config-injector-notification-pack.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Border");
		map.put("link", "https://tools.example/p/config-injector-border.html");
		listmap.add(map);
		map = new HashMap<>();
		map.put("title", "Respawn");
		map.put("link", "https://tools.example/p/config-injector-respawn.html");
		listmap.add(map);
		// The adapter receives listmap itself, so _data and listmap are the same list.
		listview1.setAdapter(new Listview1Adapter(listmap));
		((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
	}
	
	
	/**
	 * Binds each row's title, hides its image and wires a click that opens MainActivity for that
	 * row.
	 */
	public class Listview1Adapter extends BaseAdapter {
		  
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// Row ids are simply positions, e.g. the third row has id 2.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getActivity().getLayoutInflater();
			View _view = _v;
			// A recycled row view is reused as is; only a null one is inflated anew.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.lusi, null);
			}
			
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// Reads listmap rather than _data, which give the same result because both point to
			// one list.
			textview1.setText(listmap.get(_position).get("title").toString());
			linear1.setGravity(Gravity.CENTER);
			imageview1.setVisibility(View.GONE);
			// The font is loaded from assets again on every bind.
			textview1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/caption.ttf"), Typeface.BOLD);
			// The listener is on linear1 and captures _position; binding a recycled view replaces
			// it, so it always matches the current row.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// MainActivity receives the row's values under the "link" and "title" extras.
					get.setClass(getContext().getApplicationContext(), MainActivity.class);
					get.putExtra("link", listmap.get(_position).get("link").toString());
					get.putExtra("title", listmap.get(_position).get("title").toString());
					startActivity(get);
				}
			});
			
			return _view;
		}
	}
}
