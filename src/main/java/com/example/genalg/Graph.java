package com.example.genalg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a GraphIndividual as a circle of numbered nodes joined by lines for its edges, with each
 * node's ring coloured by its assigned colour. setGraph must come before drawing: it stores the
 * individual, sets up the paint and sizes the coordinate arrays, and onDraw does nothing until
 * then.
 */
public class Graph extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GraphIndividual graph;
	private int[] x, y;
	private int size = 200;
	private boolean colors = true;
	public Graph(Context context) {
		super(context);
	}	
	public Graph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setGraph(GraphIndividual g) {
		if (g == null) return;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		graph = g;
		x = new int[g.getSize()];
		y = new int[g.getSize()];
		// The minimum size is taken from size here, so a later setSize changes the layout of the
		// drawing but not the minimum size until setGraph runs again.
		setMinimumWidth(size);
		setMinimumHeight(size);
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setColors(boolean b) {
		colors = b;
	}
	@Override
	public void onDraw(Canvas c) {
		if (graph == null) return;
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(2f);
		int n = graph.getSize();
		int R = size/2-10;
		// nodes are placed evenly on a circle
		for (int i=0; i<n; i++) {
			// With size 200 the radius is 90, so node 0 lands at (100, 190) and, for n=4, node 1
			// lands at (190, 100).
			x[i] = (int)(size/2+R*Math.sin(i*2*Math.PI/n));
			y[i] = (int)(size/2+R*Math.cos(i*2*Math.PI/n));
		}	
		for (int i=0; i<n; i++) {
			for (int j=i+1; j<n; j++) {
				if (graph.isAdjacent(i, j)) {
					c.drawLine(x[i], y[i], x[j], y[j], paint); 
				}
			}
		}
		paint.setStrokeWidth(0f);		
		for (int i=0; i<n; i++) {
			// Colour 0 means uncoloured and shows black, while 1 to 3 show red, green and blue.
			switch (graph.getColor(i)) {
			case 0: paint.setColor(Color.BLACK); break;
			case 1: paint.setColor(Color.RED); break;
			case 2: paint.setColor(Color.GREEN); break;
			case 3: paint.setColor(Color.BLUE); break;
			}
			if (!colors) paint.setColor(Color.BLACK);
			c.drawCircle(x[i], y[i], 10f, paint);
			paint.setColor(Color.LTGRAY);
			c.drawCircle(x[i], y[i], 8f, paint);
			paint.setColor(Color.BLACK);
			c.drawText(String.valueOf(i), x[i], y[i]+4, paint);		
		}		
	}	
}
