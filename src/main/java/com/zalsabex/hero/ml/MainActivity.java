/*
 * Serves two screens, chosen by the link extra of its intent. With no link, it hides its own list
 * and, on a first creation only, adds an EffectFragmentActivity fragment over the content area.
 * With a link, it takes the title extra as its title, scrapes the page on a background ScrapTask,
 * and lists the found scripts through Listview1Adapter. Tapping a script row starts
 * UnzipAndroid11Activity with that script's url, size, img and title.
 */
package com.zalsabex.hero.ml;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class MainActivity extends AppCompatActivity {
	
	private ListView listview1;
	/**
	 * One Intent is reused by every tap; each tap rewrites its class and the same four extras, so
	 * nothing from an earlier tap lingers.
	 */
	private Intent get = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		listview1 = findViewById(R.id.listview1);
	}
	
	private void initializeLogic(Bundle _savedInstanceState) {
		if (getIntent().getStringExtra("link") == null) {
			listview1.setVisibility(View.GONE);
			// After recreation the fragment manager restores the fragment itself, so adding it
			// again would stack a second copy.
			if (_savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EffectFragmentActivity()).commit();
			}
		} else {
			setTitle(getIntent().getStringExtra("title"));
			new ScrapTask().execute(getIntent().getStringExtra("link"));
		}
	}
	
	final class ScrapTask extends AsyncTask<String, Void, ArrayList<HashMap<String, Object>>> {
		
		@Override
		protected ArrayList<HashMap<String, Object>> doInBackground(String... link) {
			try {
				ArrayList<HashMap<String, Object>> _scripts = new ArrayList<>();
				for (Element pos : Jsoup.connect(link[0]).get().select("div.script")) {
					HashMap<String, Object> map = new HashMap<>();
					map.put("title", pos.selectFirst("a").text());
					map.put("url", pos.selectFirst("a").attr("href").replace("https://www.mediafire.com/file/", ""));
					map.put("img", pos.selectFirst("img").absUrl("src"));
					map.put("size", pos.selectFirst("span").text());
					_scripts.add(map);
				}
				return _scripts;
			} catch (Exception e) {
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, Object>> _scripts) {
			// Null marks a failed scrape; a page with no div.script gives an empty list, not null,
			// and so an empty ListView.
			if (_scripts == null) {
				SketchwareUtil.showMessage(getApplicationContext(), "Failed to load, please try again");
			} else {
				listview1.setAdapter(new Listview1Adapter(_scripts));
			}
		}
	}
	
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
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			View _view = _v;
			if (_view == null) {
				_view = getLayoutInflater().inflate(R.layout.lusi, null);
			}
			
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			Glide.with(getApplicationContext()).load(_data.get(_position).get("img").toString()).into(imageview1);
			textview1.setText(_data.get(_position).get("title").toString());
			textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/caption.ttf"), Typeface.BOLD);
			// A fresh listener on each bind captures this _position, so a recycled row opens the
			// script it now shows.
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					get.setClass(getApplicationContext(), UnzipAndroid11Activity.class);
					for (String _key : new String[] {"url", "size", "img", "title"}) {
						get.putExtra(_key, _data.get(_position).get(_key).toString());
					}
					startActivity(get);
				}
			});
			
			return _view;
		}
	}
}
