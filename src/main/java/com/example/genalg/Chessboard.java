/*
 * Shows an 8×8 board of image cells for placing queens, one per column. Init builds the rows once;
 * each setPositions variant first calls Clear to restore the checkered pattern and empty cells,
 * then draws queens, where positions[i] is the 1-based row of the queen in column i. The two extra
 * variants also highlight columns: either one side of a cut point or a single column.
 */
package com.example.genalg;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

public class Chessboard extends TableLayout {
	private TableRow[] rows = new TableRow[8];
	private ImageView[][] board = new ImageView[8][8];
	
	public Chessboard(Context context) {
		super(context);
		Init(context);
	}
	public Chessboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);

	}
	private void Init(Context context) {
		this.setPadding(2, 2, 2, 2);
		this.setBackgroundColor(Color.LTGRAY);
		// Cells with an even row plus column sum are gray and the rest white; Clear applies the
		// same rule.
		for (int i=0; i<8; i++) {
			rows[i] = new TableRow(context);
			for (int j=0; j<8; j++) {
				board[i][j] = new ImageView(context);
				board[i][j].setBackgroundColor(
						(i+j)%2 == 0 ? Color.GRAY: Color.WHITE);
				board[i][j].setMinimumWidth(36);
				board[i][j].setMinimumHeight(36);
				board[i][j].setPadding(3, 3, 3, 3);
				rows[i].addView(board[i][j]); 
			}
			this.addView(rows[i]);
		}
	}
	public void Clear() {
		for (int i=0; i<board.length; i++) {
			for (int j=0; j<board.length; j++) {
				board[j][i].setImageResource(android.R.color.transparent);
				board[i][j].setBackgroundColor(
						(i+j)%2 == 0 ? Color.GRAY: Color.WHITE);
			}
		}
	}
	public void setPositions(int[] positions) {
		Clear();
		// Each value must be 1 to 8 and the array at most 8 long, or the index goes out of range.
		for (int i=0; i<positions.length; i++) board[positions[i]-1][i].
			setImageResource(R.drawable.queen);
	}
	
	public void setPositions(int[] positions, int cp, boolean swap) {
		Clear();
		for (int i=0; i<board.length; i++) {
			for (int j=0; j<board.length; j++) {
				// Columns up to cp are highlighted, or those after cp when swap is set, so cp=3
				// marks columns 0 to 3 or 4 to 7; positions must hold 8 entries here.
				if (!swap && i<=cp || swap && i>cp) {
					board[positions[i]-1][i].
					setImageResource(R.drawable.queen2);
				
					board[j][i].setBackgroundColor(
							(i+j)%2 == 0 ? Color.BLACK: Color.DKGRAY);
				} else board[positions[i]-1][i].
						setImageResource(R.drawable.queen);
			}
		}
	
	}
	public void setPositions(int[] positions, int mp) {
		Clear();
		for (int i=0; i<board.length; i++) {
			for (int j=0; j<board.length; j++) {
				// Only column mp gets the pink background and the queen2 image.
				if (i==mp) {
					board[positions[i]-1][i].
					setImageResource(R.drawable.queen2);
				
					board[j][i].setBackgroundColor(
							(i+j)%2 == 0 ? Color.rgb(120, 100, 100): Color.rgb(240, 200, 200));
				} else board[positions[i]-1][i].
						setImageResource(R.drawable.queen);
			}
		}
	}
	
	
}
