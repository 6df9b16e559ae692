/*
 * Runs the app once and prints what it shows, rather than testing it: it serves the folder in the
 * site property (stubs/site by default) and lists the launcher's categories.
 */
package com.zalsabex.hero.ml;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import web.SiteServer;

/** The start, not a test: see README. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		SiteServer.start(System.getProperty("site", "stubs/site"));
		Activity main = AppTest.launch();
		print(main, AppTest.categories(main));
		// An empty tap splits to one empty string and stops here. A tap of "3" prints category 3's
		// scripts, and "3,1" downloads script 1 of category 3, then prints textview4 and the
		// latest toast.
		String[] tap = System.getProperty("tap", "").split(",");
		if (tap.length > 1) {
			Activity screen = AppTest.openScript(Integer.parseInt(tap[0]), Integer.parseInt(tap[1]), true);
			AppTest.download(screen);
			System.out.println(AppTest.text(screen, R.id.textview4) + "\nToast: " + ShadowToast.getTextOfLatestToast());
		} else if (!tap[0].isEmpty()) {
			Activity page = AppTest.tap(main, AppTest.row(AppTest.categories(main), Integer.parseInt(tap[0]), 0));
			print(page, AppTest.scripts(page));
		}
	}

	static void print(Activity activity, ListView list) {
		System.out.println("== " + activity.getTitle());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(i + ". " + ((TextView) AppTest.row(list, i, i).findViewById(R.id.textview1)).getText());
		}
	}
}
