package com.draveTro.wuxi001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: LaunchActivity, then the main tab screen with the first paper's sections.
 * Also the start command (mvn test -Dtest=StartTest): prints the texts shown and saves a
 * screenshot as start-screen.png in the build directory.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartTest extends AppTest {

	@Test
	public void launchLeadsToMainScreenWithFirstPaperSections() throws Exception {
		LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
		waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		View decor = main.getWindow().getDecorView();
		// the paper selector's show animation opens the first paper, which loads its sections
		waitFor(() -> texts(decor).contains(FIRST_SECTION));
		List<String> shown = texts(decor);
		System.out.println("Main screen texts: " + shown);
		assertTrue(shown.toString(), shown.contains(SECOND_SECTION));
		System.out.println("Screenshot: " + screenshot(decor, "start-screen.png"));
	}

	private static final String FIRST_SECTION = "A01 - 要闻";
	private static final String SECOND_SECTION = "A02 - 本地";

	private static File screenshot(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// test-classes/.. is the build directory (target/ for a plain mvn run)
		File dir = new File(ClassLoader.getSystemResource("robolectric.properties").toURI())
				.getParentFile().getParentFile();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
