/*
 * On the five-node graph from edges(), checks that greedy colouring, and with it fitness, depends
 * on the order in which nodes are taken. It also checks that mutation swaps two positions in the
 * order array itself.
 */
package com.example.genalg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Greedy three-colouring in node order, fitness and mutation. */
public class GraphIndividualTest {
	/** A triangle 0, 1, 2; node 4 joined to 1, 2 and 3. */
	static boolean[][] edges() {
		boolean[][] e = new boolean[5][5];
		int[][] pairs = {{0, 1}, {0, 2}, {1, 2}, {1, 4}, {2, 4}, {3, 4}};
		for (int[] p : pairs) e[p[0]][p[1]] = e[p[1]][p[0]] = true;
		return e;
	}

	@Test
	public void greedyColouringDependsOnTheNodeOrder() {
		// With order 0..4, the triangle takes colours 1, 2 and 3 and node 3 takes 1. Node 4 meets
		// all three colours and stays 0, so only 4 nodes are coloured.
		GraphIndividual blocked = new GraphIndividual(new int[] {0, 1, 2, 3, 4}, edges());
		assertEquals("[1, 2, 3, 1, 0]", blocked.Colors());
		assertEquals(4, blocked.getFitness());
		// Taking node 4 before node 3 gives 4 colour 1 and 3 colour 2, which colours all five.
		GraphIndividual full = new GraphIndividual(new int[] {0, 1, 2, 4, 3}, edges());
		assertEquals("[1, 2, 3, 2, 1]", full.Colors());
		assertEquals(5, full.getFitness());
		assertEquals("0, 1, 2, 4, 3", full.toString());
	}

	@Test
	public void mutationSwapsTwoPositionsAndKeepsTheStateBeforeIt() {
		for (int k = 0; k < 20; k++) {
			int[] order = {0, 1, 2, 3, 4};
			GraphIndividual g = new GraphIndividual(order, edges());
			int[] mp = g.Mutation();
			int[] expected = {0, 1, 2, 3, 4};
			expected[mp[0]] = mp[1];
			expected[mp[1]] = mp[0];
			assertArrayEquals(expected, order);
			assertEquals(new GraphIndividual(expected.clone(), edges()).Colors(), g.Colors());
			// mutating the individual shown before mutation leaves g's own state before it
			g.getGraphBeforeMutation().Mutation();
			assertEquals("0, 1, 2, 3, 4", g.getGraphBeforeMutation().toString());
			assertEquals(4, g.getFitnessBeforeMutation());
		}
	}
}
