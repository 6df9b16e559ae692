package com.zalsabex.hero.ml;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;

import io.saninstudio.xson.directory.eee.ee.SXTractDocumentFile;
import io.saninstudio.xson.directory.ppp.ppp.SXPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class UnzipAndroid11Activity extends AppCompatActivity {
	
	private String _ad_unit_id;
	private FullScreenContentCallback _full_full_screen_content_callback;
	private InterstitialAdLoadCallback _full_interstitial_ad_load_callback;
	
	private String  url = "" , link = "";
	private HashMap<String, Object> map = new HashMap<>();
	private boolean iklan = false;
	private InterstitialAd full;
	
	private Intent uu = new Intent();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private LinearLayout garis;
	private AdView adview1;
	private CardView cardview1;
	private TextView textview1;
	private TextView textview2;
	private LinearLayout linear3;
	private ImageView imageview1;
	private CardView cardview2;
	private ProgressBar progressbar1;
	private TextView textview4;
	private ProgressBar progressbar2;
	private LinearLayout linear2;
	private ImageView imageview2;
	private TextView textview3;
	
	private SharedPreferences appdata_permission;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.unzip_android11);
		initialize(_savedInstanceState);
		MobileAds.initialize(this);
		_ad_unit_id = "ca-app-pub-0000000000000000/0000000000";
		
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		linear1 = findViewById(R.id.linear1);
		garis = findViewById(R.id.garis);
		adview1 = findViewById(R.id.adview1);
		
		cardview1 = findViewById(R.id.cardview1);
		textview1 = findViewById(R.id.textview1);
		textview2 = findViewById(R.id.textview2);
		linear3 = findViewById(R.id.linear3);
		imageview1 = findViewById(R.id.imageview1);
		cardview2 = findViewById(R.id.cardview2);
		progressbar1 = findViewById(R.id.progressbar1);
		textview4 = findViewById(R.id.textview4);
		progressbar2 = findViewById(R.id.progressbar2);
		linear2 = findViewById(R.id.linear2);
		imageview2 = findViewById(R.id.imageview2);
		textview3 = findViewById(R.id.textview3);
		appdata_permission = getSharedPreferences("appdata_permission", Activity.MODE_PRIVATE);
		sp = getSharedPreferences("s", Activity.MODE_PRIVATE);
		linear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				progressbar1.setVisibility(View.VISIBLE);
				cardview2.setVisibility(View.GONE);
				textview4.setVisibility(View.VISIBLE);
				progressbar1.setIndeterminate(true);
				_scrap();
				if (iklan) {
					if (full != null) {
						full.show(UnzipAndroid11Activity.this);
					}
				}
			}
		});
		
		_full_interstitial_ad_load_callback = new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				full = ad; 
				iklan = true; 
				linear2.setVisibility(View.VISIBLE);
				progressbar2.setVisibility(View.GONE);
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loaderror) {
				linear2.setVisibility(View.VISIBLE);
				progressbar2.setVisibility(View.GONE);
			}
		};
		_full_full_screen_content_callback = new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
			}
			@Override
			public void onAdFailedToShowFullScreenContent(AdError aderror) {
			}
			@Override
			public void onAdShowedFullScreenContent() {
			}
		};
	}
	
	private void initializeLogic() {
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		_izinAndroid11();
		setTitle("Download Script");
		textview2.setText("Size: ".concat(getIntent().getStringExtra("size")));
		Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("img"))).into(imageview1);
		_TransitionManager2(cardview1, "satu");
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/caption.ttf"), Typeface.BOLD);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/caption.ttf"), Typeface.NORMAL);
		textview1.setText(getIntent().getStringExtra("title"));
		linear2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(360, 0xFF3F51B5));
		linear2.setElevation(4);
		progressbar1.setVisibility(View.GONE);
		textview4.setVisibility(View.GONE);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/caption.ttf"), Typeface.NORMAL);
		getWindow().setNavigationBarColor(Color.parseColor("#261250"));
		if (full != null) {
			full.setFullScreenContentCallback(_full_full_screen_content_callback);
		}
		InterstitialAd.load(this, _ad_unit_id, new AdRequest.Builder().build(), _full_interstitial_ad_load_callback);
		adview1.loadAd(new AdRequest.Builder().build());
		linear2.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SXPermission.SXDIR_PERM ){
			if (resultCode == Activity.RESULT_OK) {
				     Uri treeUri = data.getData();
						getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						appdata_permission.edit().putString("saf", "true").commit();
			}else{
				SketchwareUtil.showMessage(getApplicationContext(), "Permission denied");
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		PRDownloader.cancelAll();
		finish();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adview1 != null) {
			adview1.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adview1 != null) {
			adview1.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adview1 != null) {
			adview1.resume();
		}
	}

	public void _TransitionManager2(final View _v, final String _name) { 
		_v.setTransitionName(_name);
	
	}
	
	
	public void _izinAndroid11() {
		if (!appdata_permission.getString("saf", "").equals("true")) {
			SXPermission.requestPermissionData(this);
		}
	}
	
	
	public void _scrap() {
		startScrapTask();
	}
	private void startScrapTask() {
			new ScrapTask().execute();
	}
	final class ScrapTask extends AsyncTask<Void, Void, Void> {

			int linkNo = 0;
			

		@Override
		protected Void doInBackground(Void... voids) {

			try {
					Document doc = Jsoup.connect("https://www.mediafire.com/file/".concat(getIntent().getStringExtra("url"))).get();
					Element bod = doc.body();
					for(Element pos : bod.select("div[class=download_link]").first().select("div[id=download_link]")){
					try {
					Element anchor = pos.select("a").get(1);
					link = anchor.attr("href");
					
					map = new HashMap<>();
					map.put("link", anchor.attr("href"));
					
					} catch (Exception n){
                            
					}}
			
					} catch (Exception ignored) {
					
			}
			return null;
			}


		@Override
		protected void onPostExecute(Void result) { 
			if (link.equals("")){
				SketchwareUtil.showMessage(getApplicationContext(), "Failed, please try again");
				finish();
			}else{
				progressbar1.setIndeterminate(false);
				textview4.setText("Downloading... (2/3)");
				_download();
			}
		}

	}
	int downloadId;
	private String fileName = "";
	
	public void _download() {
		fileName = "ranulz.zip";
		downloadId = PRDownloader.download(link, FileUtil.getPackageDataDir(getApplicationContext()), fileName)
			              .build() 
			              .setOnStartOrResumeListener(new OnStartOrResumeListener() {
			                  @Override
			                  public void onStartOrResume() {

			                  }
			              })
			              .setOnPauseListener(new OnPauseListener() {
			                  @Override
			                  public void onPause() {

			                  }
			              })
			              .setOnCancelListener(new OnCancelListener() {
			                  @Override
			                  public void onCancel() {

			                  }
			              })
			              .setOnProgressListener(new OnProgressListener() {
			                  @Override
			                  public void onProgress(com.downloader.Progress progress) {
				                 long percent = progress.currentBytes * 100 / progress.totalBytes;
				                 progressbar1.setProgress((int)percent);
			                  }
			              })
			              .start(new OnDownloadListener() {
			                  @Override
			                  public void onDownloadComplete() {
									new task().execute(fileName);
			                  }
							  @Override
							  public void onError(com.downloader.Error error) {
		                      PRDownloader.cancelAll();
								SketchwareUtil.showMessage(getApplicationContext(), "Failed, please try again");
								finish();
							  }
			
		});
	}
	private class task extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			textview4.setText("Install Script... (3/3)");
		    progressbar1.setIndeterminate(true);
		}

		@Override
		protected String doInBackground(String... path) {
			String ok = "ga ok";
			try{
			SXTractDocumentFile.ioX(UnzipAndroid11Activity.this,fileName);
			ok = "ok";
			}catch(Exception u){ ok = "ga ok"; }
			return ok;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
		@Override
		protected void onPostExecute(String result) {
			progressbar1.setVisibility(View.GONE);
			textview4.setTextColor(0xFF3F51B5);
			if (result.equals("ok")){
			textview4.setText("Script installed successfully, please open your game. \nNow play and have fun, don't forget to rest.");
			SXTractDocumentFile.ioD(UnzipAndroid11Activity.this, fileName);
			}else{
			SketchwareUtil.showMessage(getApplicationContext(), "Inject failed, please try again!");
			appdata_permission.edit().remove("saf").commit();
			finish();
		   }
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _minValue, int _maxValue) {
		Random random = new Random();
		return random.nextInt(_maxValue - _minValue + 1) + _minValue;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
