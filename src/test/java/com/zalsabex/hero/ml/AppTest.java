/*
 * Drives the app end to end under Robolectric, reading every page and download from the local
 * SiteServer that serve() starts once. The static helpers follow a user's path and feed each
 * other: launch starts the launcher activity, categories and scripts find its lists, row binds one
 * row, and tap clicks it and builds the activity that click started. openScript chains these down
 * to a script screen, and download presses its button. Every wait goes through await, which pumps
 * the main looper so posted callbacks and background results can arrive.
 */
package com.zalsabex.hero.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.saninstudio.xson.directory.ppp.ppp.SXPermission;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import web.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * The folder-picker answer is a tree whose document id is primary:Scripts, which
	 * SXTractDocumentFile maps to a Scripts folder in external storage.
	 */
	static final Uri TREE = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AScripts");

	@BeforeClass
	public static void serve() throws Exception {
		// For the same host and path, stubs/site is searched before src/test/site.
		SiteServer.start("stubs/site", "src/test/site");
	}

	/**
	 * Tries up to 500 times. Each try moves the paused main looper 20 ms on and sleeps 10 ms of
	 * real time for background threads, so it gives up after about 5 s of real time and 10 s of
	 * looper time.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static ListView categories(Activity main) {
		// With no link, MainActivity shows its first fragment instead of its own list, and that
		// fragment's root view is the category list.
		return (ListView) ((MainActivity) main).getSupportFragmentManager().getFragments().get(0).getView();
	}

	static ListView scripts(Activity page) throws Exception {
		ListView list = page.findViewById(R.id.listview1);
		// Rows appear only after ScrapTask's result is posted and the list lays out children,
		// hence the wait.
		await(() -> list.getChildCount() > 0);
		return list;
	}

	/** The row at position, bound over the recycled row of another. */
	static View row(ListView list, int position, int recycled) {
		// Passing another position's row as the old view checks that getView resets every field
		// and the click; equal positions give a fresh row.
		return list.getAdapter().getView(position, list.getAdapter().getView(recycled, null, list), list);
	}

	static Activity tap(Activity from, View row) throws Exception {
		row.findViewById(R.id.linear1).performClick();
		// Robolectric only records the started intent, so the next activity is built here from it.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Opens a script from the launcher, answers the folder picker if granted, and waits for the ad. */
	static Activity openScript(int category, int script, boolean granted) throws Exception {
		Activity main = launch();
		Activity page = tap(main, row(categories(main), category, 0));
		Activity screen = tap(page, row(scripts(page), script, 0));
		if (granted) {
			shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(TREE));
		}
		// linear2 is the Download button, and openScript returns only once it is on screen.
		await(() -> screen.findViewById(R.id.linear2).isShown());
		return screen;
	}

	/** Taps Download; waits until the screen closes or its progress bar goes. */
	static void download(Activity screen) throws Exception {
		screen.findViewById(R.id.linear2).performClick();
		// Success keeps the screen open and failure finishes it, so either ends the wait.
		await(() -> screen.isFinishing() || !screen.findViewById(R.id.progressbar1).isShown());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherShowsTheTenCategoriesCentredInBoldCaptionFont() throws Exception {
		ListView list = categories(launch());
		String[] titles = {"Intro Loading", "Recall", "Original Script", "Backsound", "Kill Text", "Map", "Analog Control", "Notification", "Border", "Respawn"};
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// Row i is bound over the row made for 9 - i, so row 0 reuses row 9's view, row 1
			// reuses row 8's, and so on.
			View row = row(list, i, 9 - i);
			TextView title = row.findViewById(R.id.textview1);
			assertEquals(titles[i], title.getText().toString());
			assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
			assertEquals(Gravity.CENTER, ((LinearLayout) row.findViewById(R.id.linear1)).getGravity());
			assertEquals(View.GONE, row.findViewById(R.id.imageview1).getVisibility());
		}
	}

	@Test
	public void tappingARecycledRowOpensThatRowsCategory() throws Exception {
		Activity main = launch();
		// Row 2, bound over row 7's view, must still open row 2's category.
		Intent intent = tap(main, row(categories(main), 2, 7)).getIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Original Script", intent.getStringExtra("title"));
		assertEquals("https://tools.example/p/config-injector-ori-pack.html", intent.getStringExtra("link"));
	}

	@Test
	public void categoryPageListsItsScriptsAndOpensTheTappedOne() throws Exception {
		Activity main = launch();
		Activity page = tap(main, row(categories(main), 0, 0));
		assertEquals("Intro Loading", page.getTitle().toString());
		ListView list = scripts(page);
		assertEquals(2, list.getChildCount());
		View second = list.getChildAt(1);
		assertEquals("Ice Intro", ((TextView) second.findViewById(R.id.textview1)).getText().toString());
		await(() -> ((ImageView) second.findViewById(R.id.imageview1)).getDrawable() != null);
		Intent intent = tap(page, second).getIntent();
		// ScrapTask has already cut the mediafire prefix from this link.
		assertEquals("k2/intro-ice.zip/file", intent.getStringExtra("url"));
		assertEquals("https://tools.example/img/ice.png", intent.getStringExtra("img"));
	}

	@Test
	public void scriptScreenAsksForTheFolderUntilGrantedAndClosesFromItsUpArrow() throws Exception {
		Activity screen = openScript(0, 0, false);
		assertEquals("Fire Intro", text(screen, R.id.textview1));
		assertEquals("Size: 2.4 MB", text(screen, R.id.textview2));
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SXPermission.SXDIR_PERM, picker.requestCode);
		// The same picker request is answered twice: cancelling must toast, then granting must
		// store saf as "true".
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.showedToast("Permission denied"));
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(TREE));
		assertEquals("true", screen.getSharedPreferences("appdata_permission", 0).getString("saf", ""));
		// The toolbar's up arrow is its ImageButton, and clicking it must finish the screen.
		for (View button : screen.findViewById(R.id._toolbar).getTouchables()) {
			if (button instanceof ImageButton) {
				button.performClick();
			}
		}
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theAdLoadingOrFailingShowsTheDownloadButtonAndHidesItsSpinner() throws Exception {
		assertEquals(View.GONE, openScript(0, 0, true).findViewById(R.id.progressbar2).getVisibility());
		// noFill is static, so it is reset before the assertion below, which then cannot leave it
		// on for later tests.
		InterstitialAd.noFill = true;
		Activity unfilled = openScript(0, 0, true);
		InterstitialAd.noFill = false;
		assertEquals(View.GONE, unfilled.findViewById(R.id.progressbar2).getVisibility());
	}

	@Test
	public void downloadInstallsTheScriptIntoTheGrantedFolder() throws Exception {
		Activity screen = openScript(0, 1, true);
		download(screen);
		assertTrue(text(screen, R.id.textview4).startsWith("Script installed successfully"));
		File installed = new File(Environment.getExternalStorageDirectory(), "Scripts/Android/data/intro/ice.txt");
		assertEquals("ice intro effect\n", new String(Files.readAllBytes(installed.toPath())));
		// The downloaded zip in the app's external files folder must be gone after installing.
		assertFalse(new File(FileUtil.getPackageDataDir(screen), "ranulz.zip").exists());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void failuresToastAndClose() throws Exception {
		// No folder granted: nothing starts before the tap, then the install fails.
		Activity ungranted = openScript(0, 0, false);
		// Real time plus an idle looper would let any download started before the tap write to
		// textview4.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(ungranted, R.id.textview4));
		download(ungranted);
		assertTrue(ShadowToast.showedToast("Inject failed, please try again!"));
		assertFalse(ungranted.getSharedPreferences("appdata_permission", 0).contains("saf"));

		// No link: the download page is gone.
		Activity gone = openScript(1, 1, true);
		download(gone);
		assertTrue(gone.isFinishing());
		// The latest toast, not just any earlier one, must be this failure.
		assertEquals("Failed, please try again", ShadowToast.getTextOfLatestToast());

		// The linked zip is missing.
		Activity missing = openScript(1, 0, true);
		download(missing);
		assertTrue(missing.isFinishing());
		assertTrue(ShadowToast.showedToast("Failed, please try again"));
	}
}
