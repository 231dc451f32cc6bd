/*
 * Renders the Graph view into a 200-pixel bitmap and reads pixels where it places nodes and edges.
 * It also sets queen positions on the Chessboard and checks each square's image resource and
 * background colour, for both marked and plain columns.
 */
package com.example.genalg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TableRow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What the Graph view draws and what the Chessboard shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
	@Test
	public void graphRingsEachNodeInItsColourAndDrawsOnlyItsEdges() {
		Graph view = new Graph(RuntimeEnvironment.getApplication());
		// colours [1, 2, 3, 1, 0]: node 4 is left uncoloured
		view.setGraph(new GraphIndividual(new int[] {0, 1, 2, 3, 4}, GraphIndividualTest.edges()));
		Bitmap b = draw(view);
		// Colours 1, 2 and 3 ring a node red, green and blue, and colour 0 rings it black.
		int[] rings = {Color.RED, Color.GREEN, Color.BLUE, Color.RED, Color.BLACK};
		for (int i = 0; i < 5; i++) assertEquals(rings[i], ring(b, i, 5));
		// A light grey line shows midway along the edge from node 3 to node 4, while nodes 0 and 4
		// are not joined, so their midpoint stays transparent.
		assertEquals(Color.LTGRAY, b.getPixel((x(3, 5) + x(4, 5)) / 2, (y(3, 5) + y(4, 5)) / 2));
		assertEquals(0, b.getPixel((x(0, 5) + x(4, 5)) / 2, (y(0, 5) + y(4, 5)) / 2));
		view.setColors(false);
		b = draw(view);
		for (int i = 0; i < 5; i++) assertEquals(Color.BLACK, ring(b, i, 5));
	}

	static Bitmap draw(Graph view) {
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// onDraw is called directly, with no layout pass.
		view.onDraw(new Canvas(b));
		return b;
	}

	/** Where Graph puts node i of n, for its default size 200. */
	private static int x(int i, int n) {
		// Nodes sit on a circle of radius 90 around (100, 100). Node 0 has sin 0 and cos 1, so it
		// lies at (100, 190).
		return (int) (100 + 90 * Math.sin(i * 2 * Math.PI / n));
	}

	private static int y(int i, int n) {
		return (int) (100 + 90 * Math.cos(i * 2 * Math.PI / n));
	}

	/** A pixel of node i's 2 px coloured rim. */
	static int ring(Bitmap b, int i, int n) {
		return b.getPixel(x(i, n) + 8, y(i, n));
	}

	@Test
	public void chessboardPlacesQueensAndMarksColumns() {
		Chessboard board = new Chessboard(RuntimeEnvironment.getApplication());
		// p[col] is the 1-based row of the queen in each column.
		int[] p = {1, 5, 8, 6, 3, 7, 2, 4};
		board.setPositions(p);
		assertColumns(board, p, -1, -1);
		// Given false, the int marks the columns up to it; given true, it marks the columns after
		// it up to 7. A lone int marks one column, and 8 lies beyond the board, so it marks none.
		board.setPositions(p, 2, false);
		assertColumns(board, p, 0, 2);
		board.setPositions(p, 2, true);
		assertColumns(board, p, 3, 7);
		board.setPositions(p, 5);
		assertColumns(board, p, 5, 5);
		board.setPositions(p, 8);
		assertColumns(board, p, -1, -1);
		board.Clear();
		assertEquals(android.R.color.transparent, image(board, p[0] - 1, 0));
	}

	/** Columns from..to hold queen2 on a marked background, the others queen on plain squares. */
	private static void assertColumns(Chessboard board, int[] p, int from, int to) {
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				boolean marked = from <= col && col <= to, dark = (row + col) % 2 == 0;
				int queen = marked ? R.drawable.queen2 : R.drawable.queen;
				assertEquals(p[col] - 1 == row ? queen : android.R.color.transparent,
						image(board, row, col));
				int plain = dark ? Color.GRAY : Color.WHITE;
				// A single marked column gets a red tint, while a range of marked columns is black
				// or dark grey.
				int colour = !marked ? plain : from == to
						? (dark ? Color.rgb(120, 100, 100) : Color.rgb(240, 200, 200))
						: (dark ? Color.BLACK : Color.DKGRAY);
				assertEquals(colour, ((ColorDrawable) square(board, row, col).getBackground()).getColor());
			}
		}
	}

	private static ImageView square(Chessboard board, int row, int col) {
		return (ImageView) ((TableRow) board.getChildAt(row)).getChildAt(col);
	}

	private static int image(Chessboard board, int row, int col) {
		// getCreatedFromResId gives the resource the drawable was made from, which tells queen
		// squares apart from empty ones.
		return shadowOf(square(board, row, col).getDrawable()).getCreatedFromResId();
	}
}
