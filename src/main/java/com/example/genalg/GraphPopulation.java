package com.example.genalg;

import java.util.ArrayList;
import java.util.Random;

/**
 * A population of GraphIndividuals over one random graph that always has a full three-colouring,
 * with the selection, order crossover and mutation that GraphExample steps through.
 */
public class GraphPopulation {
	private static final int START_SIZE = 10, MAX_TRIES = 1000;
	private ArrayList<GraphIndividual> individuals = new ArrayList<GraphIndividual>();
	private boolean[][] edges;
	private int n;
	private Random random = new Random();

	/**
	 * Each node gets a hidden colour and only nodes of different hidden colours may be joined, so
	 * the graph is three-colourable. Small graphs are mostly coloured fully by some order of a
	 * random start, so the graph is drawn again (up to MAX_TRIES times) while the start is solved.
	 * nodes must be at least 4 for START_SIZE distinct orders.
	 */
	public GraphPopulation(int nodes) {
		n = nodes;
		int tries = 0;
		do {
			individuals.clear();
			edges = new boolean[n][n];
			int[] hidden = new int[n];
			for (int i=0; i<n; i++) hidden[i] = random.nextInt(3);
			for (int i=0; i<n; i++)
				for (int j=i+1; j<n; j++)
					if (hidden[i] != hidden[j] && random.nextInt(5) < 3)
						edges[i][j] = edges[j][i] = true;
			while (size() < START_SIZE) {
				int[] order = new int[n];
				for (int i=0; i<n; i++) {
					// inside-out shuffle: a random permutation of 0..n-1
					int j = random.nextInt(i+1);
					order[i] = order[j];
					order[j] = i;
				}
				Add(new GraphIndividual(order, edges));
			}
		} while (++tries < MAX_TRIES && Best().getFitness() == n);
	}
	public GraphIndividual Best() {
		GraphIndividual best = individuals.get(0);
		for (GraphIndividual g : individuals)
			if (g.getFitness() > best.getFitness()) best = g;
		return best;
	}
	public int getMaxFitness() {
		return n;
	}
	public int size() {
		return individuals.size();
	}
	// Tournament of two: the fitter of two random individuals.
	public GraphIndividual Selection() {
		GraphIndividual a = individuals.get(random.nextInt(size())),
				b = individuals.get(random.nextInt(size()));
		return a.getFitness() >= b.getFitness() ? a : b;
	}
	// 0 < cp[0] < cp[1] < n, so all three parts of the order are non-empty.
	public int[] CrossoverPoints() {
		int cp0 = 1+random.nextInt(n-2);
		return new int[] {cp0, cp0+1+random.nextInt(n-1-cp0)};
	}
	/**
	 * Keeps p1's nodes at positions cp[0]..cp[1]-1 and fills the other positions, left to right,
	 * with p2's remaining nodes in p2's order.
	 */
	public GraphIndividual OrderCrossover(GraphIndividual p1, GraphIndividual p2, int[] cp) {
		int[] order = new int[n];
		boolean[] used = new boolean[n];
		for (int i=cp[0]; i<cp[1]; i++) {
			order[i] = p1.getNode(i);
			used[order[i]] = true;
		}
		int k = 0;
		for (int i=0; i<n; i++) {
			if (k == cp[0]) k = cp[1];
			if (!used[p2.getNode(i)]) order[k++] = p2.getNode(i);
		}
		return new GraphIndividual(order, edges);
	}
	// Mutates g half of the time; {-1, -1} means g was not mutated.
	public int[] Mutation(GraphIndividual g) {
		if (random.nextBoolean()) return g.Mutation();
		return new int[] {-1, -1};
	}
	public boolean Add(GraphIndividual g) {
		if (individuals.contains(g)) return false;
		return individuals.add(g);
	}
}
