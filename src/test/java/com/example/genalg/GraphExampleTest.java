/*
 * Drives the app's launcher activity under Robolectric as a user would. Buttons are found by their
 * text and clicked, menu items are clicked by id, and the shown orders, fitness values and drawn
 * graphs are read back. Helpers pull the digits out of a text, split an order at its underlined
 * crossover segment, and count the coloured node rings in a rendered Graph. Each shown fitness is
 * then checked against the picture beside it.
 */
package com.example.genalg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.android.internal.view.menu.MenuBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Runs the app's jobs as a user would: the overview, Step by step, Through and the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphExampleTest {
	private Activity activity;

	@Before
	public void startFromLauncher() throws Exception {
		// The activity class is taken from the package's launch intent, so the test starts
		// whatever entry the manifest marks for launching.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.genalg");
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		activity = Robolectric.buildActivity(main, launch).setup().get();
	}

	@Test
	public void overviewShowsTheBestIndividualItsFitnessAndGraph() {
		assertEquals("Genetikus algoritmus", activity.getTitle().toString());
		// The overview works on 6 nodes, so the shown order must hold each of 0 to 5 exactly once.
		assertPermutation(numbers(R.id.individual_code_text), 6);
		// The last number of the fitness text must equal the number of rings drawn in colour.
		assertEquals(last(R.id.finess_text), coloured(R.id.graph, 6));
	}

	@Test
	public void stepByStepCyclesSelectionCrossoverAndMutationUntilFullFitness() {
		String[] steps = activity.getResources().getStringArray(R.array.steps);
		String[] titles = activity.getResources().getStringArray(R.array.individual_text);
		startStepByStep();
		// Each phase text starts with its entry in the steps array: index 0 before any step, 1
		// after a crossover and 2 after a mutation.
		assertTrue(text(R.id.population_info).startsWith(steps[0]));
		assertEquals(10, last(R.id.population_info));
		assertEquals(titles[1], text(R.id.title2));
		assertPermutation(numbers(R.id.sorrend2), 11);
		assertEquals(last(R.id.fitness2), coloured(R.id.graph2, 11));

		shadowOf(activity).clickMenuItem(R.id.menu_next);
		assertTrue(text(R.id.population_info).startsWith(steps[1]));
		assertEquals(titles[2], text(R.id.title3));
		int[] parent = parts(R.id.sorrend1), child = parts(R.id.sorrend3);
		// All three parts are non-empty, as CrossoverPoints keeps 0 < cp[0] < cp[1] < n.
		assertTrue(parent[0] > 0 && parent[1] > 0 && parent[2] > 0);
		// The child shows the same split, because the first parent's segment keeps its positions
		// in the child.
		assertTrue(Arrays.equals(parent, child));
		assertEquals(0, parts(R.id.sorrend2)[1]);

		boolean mutated = false;
		// Runs up to 20000 clicks and stops once a mutation step has been seen and menu item 0 is
		// hidden, which marks the end of the run.
		for (int i = 0; i < 20000 && !(mutated && !menu().getItem(0).isVisible()); i++) {
			// a run that reaches full fitness before any mutation is shown starts again
			if (!menu().getItem(0).isVisible()) startStepByStep();
			shadowOf(activity).clickMenuItem(R.id.menu_next);
			if (text(R.id.population_info).startsWith(steps[2])) {
				mutated = true;
				assertEquals(titles[4], text(R.id.title2));
				List<Integer> before = numbers(R.id.sorrend1), after = numbers(R.id.sorrend2);
				int changed = 0;
				for (int k = 0; k < 11; k++) if (!before.get(k).equals(after.get(k))) changed++;
				// A swap of two positions changes two entries, and an order left as it was changes
				// none.
				assertTrue(changed == 0 || changed == 2);
				assertEquals(last(R.id.fitness1), coloured(R.id.graph1, 11));
			}
		}
		assertFalse(menu().getItem(0).isVisible());
		// The final fitness is 11, all nodes. It is read from the mutated order when the last step
		// was a mutation, and from the crossover child otherwise.
		assertEquals(11, last(text(R.id.population_info).startsWith(steps[2])
				? R.id.fitness2 : R.id.fitness3));
	}

	/** The best of a new population may already colour all 11 nodes: then there is no step. */
	private void startStepByStep() {
		// Back returns to the overview, and the button draws a new population, until menu item 0
		// shows there is a step to take.
		click(R.string.step_by_step);
		while (!menu().getItem(0).isVisible()) {
			shadowOf(activity).clickMenuItem(R.id.menu_back);
			click(R.string.step_by_step);
		}
	}

	@Test
	public void throughRunsUntilFullColouringOrFiveSeconds() throws InterruptedException {
		click(R.string.through);
		// A start that is already solved shows only its graph: there is no run to watch.
		while (((ProgressBar) activity.findViewById(R.id.progress_bar)).getMax() == 0) {
			shadowOf(activity).clickMenuItem(R.id.menu_back);
			click(R.string.through);
		}
		// A 15-second wall-clock limit keeps a stalled run from hanging the test, well above the
		// 5-second run limit checked below.
		long deadline = System.currentTimeMillis() + 15000;
		ProgressBar bar;
		do {
			// The sleep gives the worker thread time to run, and idle() then delivers what it
			// posted to the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			bar = (ProgressBar) activity.findViewById(R.id.progress_bar);
		} while ((text(R.id.time).isEmpty()
				|| bar.getProgress() < bar.getMax() && numbers(R.id.time).get(0) < 5)
				&& System.currentTimeMillis() < deadline);
		// the worker may still post the result of its last Solve call
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		bar = (ProgressBar) activity.findViewById(R.id.progress_bar);
		int fitness = last(R.id.fitness_per_maxfitness);
		// The bar is full exactly when fitness reaches 9, the node count of this run.
		assertEquals(fitness == 9, bar.getProgress() == bar.getMax());
		assertTrue(fitness == 9 || numbers(R.id.time).get(0) >= 5);
		assertTrue(last(R.id.population_size) >= 10);
		assertEquals(fitness, coloured(R.id.graph, 9));
	}

	@Test
	public void menuBackStopsTheWorkerAndQuitFinishes() throws InterruptedException {
		Menu menu = menu();
		assertFalse(menu.getItem(0).isVisible());
		assertFalse(menu.getItem(1).isEnabled());
		assertFalse(menu.getItem(2).isVisible());
		assertTrue(menu.getItem(3).isVisible());

		click(R.string.through);
		assertTrue(menu().getItem(1).isEnabled());
		shadowOf(activity).clickMenuItem(R.id.menu_back);
		// The pause and idle() let the stopped worker's last posts reach the main thread before
		// the checks.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.progress_bar) == null);
		assertPermutation(numbers(R.id.individual_code_text), 6);
		assertFalse(menu().getItem(1).isEnabled());

		shadowOf(activity).clickMenuItem(R.id.menu_quit);
		assertTrue(activity.isFinishing());
	}

	/** The options menu as the framework builds it from the activity's callbacks. */
	private Menu menu() {
		// Each call fills a fresh MenuBuilder through onCreateOptionsMenu and then
		// onPrepareOptionsMenu, so item states follow the activity's current state.
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	private void click(int word) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found,
				activity.getString(word), View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) if (v instanceof Button) assertTrue(v.performClick());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private List<Integer> numbers(int id) {
		List<Integer> found = new ArrayList<Integer>();
		Matcher m = Pattern.compile("\\d+").matcher(text(id));
		while (m.find()) found.add(Integer.valueOf(m.group()));
		return found;
	}

	private int last(int id) {
		List<Integer> found = numbers(id);
		return found.get(found.size() - 1);
	}

	/** How many nodes of the order fall before, inside and after the marked crossover segment. */
	private int[] parts(int id) {
		CharSequence t = ((TextView) activity.findViewById(id)).getText();
		UnderlineSpan[] marked = ((Spanned) t).getSpans(0, t.length(), UnderlineSpan.class);
		// With no underline, start and end both fall at the end of the text, so every node counts
		// as before the segment.
		int start = marked.length == 0 ? t.length() : ((Spanned) t).getSpanStart(marked[0]);
		int end = marked.length == 0 ? t.length() : ((Spanned) t).getSpanEnd(marked[0]);
		String s = t.toString();
		return new int[] {count(s.substring(0, start)), count(s.substring(start, end)),
				count(s.substring(end))};
	}

	private static int count(String s) {
		// Splitting on digit runs with limit -1 keeps the empty pieces at the edges, so the count
		// is one less than the pieces. For example, "3, 10, 4" gives four pieces and so 3 numbers,
		// and an empty text gives 0.
		return s.split("\\d+", -1).length - 1;
	}

	private static void assertPermutation(List<Integer> order, int n) {
		List<Integer> sorted = new ArrayList<Integer>(order);
		java.util.Collections.sort(sorted);
		for (int i = 0; i < n; i++) assertEquals(Integer.valueOf(i), sorted.get(i));
		assertEquals(n, sorted.size());
	}

	/** Draws the Graph view and counts the nodes whose ring is not black. */
	private int coloured(int id, int n) {
		Bitmap b = ViewsTest.draw((Graph) activity.findViewById(id));
		int k = 0;
		for (int i = 0; i < n; i++) {
			int p = ViewsTest.ring(b, i, n);
			// A black ring sums to 0 and a red, green or blue ring sums to 255, so 150 separates
			// them.
			if (Color.red(p) + Color.green(p) + Color.blue(p) > 150) k++;
		}
		return k;
	}
}
