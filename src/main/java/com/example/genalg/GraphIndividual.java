/*
 * Represents one candidate for three-colouring a graph: a node order plus a shared adjacency
 * matrix. The constructor colours the nodes greedily in that order and records the order and
 * fitness as the before-mutation snapshot. Mutation swaps two positions and recolours, while the
 * snapshot stays as it was, so the before-mutation getters still describe the constructed state.
 */
package com.example.genalg;

import java.util.Arrays;
import java.util.Random;

public class GraphIndividual {
	private int n, fitness_before_mutation;
	private int[] order, colors, order_before_mutation;
	private boolean[][] edges;
	private Random random = new Random();
	
	public GraphIndividual(int[] o, boolean [][] e) {
		// The arrays are kept, not copied, so the swaps made by Mutation change the caller's order
		// array too.
		order = o;
		edges = e;
		n = o.length;
		colors = new int[n]; 
		Coloring();
		fitness_before_mutation = getFitness();
		order_before_mutation = o.clone();
	}
	@Override
	public boolean equals(Object o) {
		if (getClass() != o.getClass()) return false;
		else {
	        for (int i=0; i<n; i++) 
	            if (order[i] != ((GraphIndividual)o).getNode(i)) return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
	    return n;
	}
	public boolean isAdjacent(int x, int y) {
		return edges[x][y];
	}
	public int getSize() {
		return n;
	}
	public int getNode(int i) {
		return order[i];
	}
	public int getColor(int i) {
		return colors[i];
	}
	public String Colors() {
		return Arrays.toString(colors);
	}
	// Greedy coloring with three colors in the given node order; 0 means uncolored.
	private void Coloring() {
		for (int i=0; i<n; i++) colors[i] = 0;
		colors[order[0]] = 1;			
		for (int i=1; i<n; i++) {
			boolean free_1 = true, free_2 = true, free_3 = true;			
			// For order [0,1,2] with edges 0–1 and 1–2, node 0 gets 1, node 1 is blocked from 1
			// and gets 2, and node 2 sees only node 1 and gets 1.
			for (int j=0; j<i; j++) {
				if (isAdjacent(order[i], order[j]) && colors[order[j]] == 1)
					free_1 = false;
				else if (isAdjacent(order[i], order[j]) && colors[order[j]] == 2)
					free_2 = false;
				else if (isAdjacent(order[i], order[j]) && colors[order[j]] == 3)
					free_3 = false;
			}			
			if (free_1)  				
				colors[order[i]] = 1;			
			else if (free_2) colors[order[i]] = 2;
			else if (free_3) colors[order[i]] = 3;
			else colors[order[i]] = 0;
		}
	}
	public int getFitness() {
		int k = 0;
		for (int i=0; i<n; i++) if (colors[i] == 0) k++;
		// Counts the coloured nodes, from 0 up to n, where n means the greedy pass coloured every
		// node.
		return (n-k);
	}
	public int[] Mutation() {
		// i1 and i2 may be equal, in which case the order is unchanged.
		int i1 = random.nextInt(n), i2 = random.nextInt(n);
		int t = order[i1];
		order[i1] = order[i2];
		order[i2] = t;
		Coloring();
		return new int[] {i1, i2};
	}
	public GraphIndividual getGraphBeforeMutation() {
		// Rebuilt and recoloured from a copy of the order captured at construction.
		return new GraphIndividual(order_before_mutation.clone(), edges);
	}
	public int getFitnessBeforeMutation() {
		return fitness_before_mutation;
	}
	@Override
	public String toString() {
		return Arrays.toString(order).replace("[", "").replace("]", "");
	}
	
}
