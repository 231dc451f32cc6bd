/*
 * On a 6-node population, checks that the random graph is symmetric, loopless and properly
 * three-colourable. It also checks that order crossover and its cut points follow their rules, and
 * that Add refuses an order already present.
 */
package com.example.genalg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/** The population's graph and its selection, crossover, mutation and Add rules. */
public class GraphPopulationTest {
	private final GraphPopulation population = new GraphPopulation(6);

	@Test
	public void graphIsSymmetricLooplessAndThreeColourable() {
		GraphIndividual g = population.Best();
		boolean colourable = false;
		// All 3^6 = 729 colourings are tried, and colour(c, i) reads the i-th base-3 digit of c.
		for (int c = 0; c < 729 && !colourable; c++) {
			boolean proper = true;
			for (int i = 0; i < 6; i++) {
				assertFalse(g.isAdjacent(i, i));
				for (int j = 0; j < 6; j++) {
					assertEquals(g.isAdjacent(i, j), g.isAdjacent(j, i));
					if (g.isAdjacent(i, j) && colour(c, i) == colour(c, j)) proper = false;
				}
			}
			colourable = proper;
		}
		assertTrue(colourable);
		assertEquals(10, population.size());
	}

	private static int colour(int c, int node) {
		for (int i = 0; i < node; i++) c /= 3;
		return c % 3;
	}

	@Test
	public void crossoverKeepsTheFirstParentsSegmentAndFillsFromTheSecond() {
		boolean[][] e = new boolean[6][6];
		GraphIndividual p1 = new GraphIndividual(new int[] {0, 1, 2, 3, 4, 5}, e);
		GraphIndividual p2 = new GraphIndividual(new int[] {5, 3, 4, 1, 2, 0}, e);
		// With cut {2, 4}, positions 2 and 3 keep p1's nodes 2 and 3, and p2's remaining nodes 5,
		// 4, 1, 0 fill positions 0, 1, 4 and 5 in that order.
		assertEquals("5, 4, 2, 3, 1, 0",
				population.OrderCrossover(p1, p2, new int[] {2, 4}).toString());
		assertEquals("0, 3, 4, 1, 2, 5",
				population.OrderCrossover(p2, p1, new int[] {1, 5}).toString());
		Set<String> seen = new HashSet<String>();
		for (int k = 0; k < 500; k++) {
			int[] cp = population.CrossoverPoints();
			assertTrue(0 < cp[0] && cp[0] < cp[1] && cp[1] < 6);
			seen.add(cp[0] + "," + cp[1]);
		}
		// Pairs with 0 < a < b < 6 number 4+3+2+1 = 10, and 500 draws are expected to reach all of
		// them.
		assertEquals(10, seen.size());
	}

	@Test
	public void mutationAnswersItsSwapOrMinusOneAndAddRefusesEqualOrders() {
		boolean mutated = false, kept = false;
		for (int k = 0; k < 100; k++) {
			int[] order = {0, 1, 2, 3, 4, 5};
			GraphIndividual g = new GraphIndividual(order, new boolean[6][6]);
			int[] mp = population.Mutation(g);
			if (mp[0] == -1) {
				kept = true;
				assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, order);
			} else {
				mutated = true;
				// Starting from the identity order, the swap leaves node mp[0] at position mp[1].
				assertEquals(mp[0], order[mp[1]]);
			}
		}
		assertTrue(mutated && kept);

		GraphIndividual best = population.Best();
		int[] copy = new int[6];
		for (int i = 0; i < 6; i++) copy[i] = best.getNode(i);
		// An individual with the best's order counts as already present, even though it is built
		// over other edges.
		assertFalse(population.Add(new GraphIndividual(copy, new boolean[6][6])));
		assertEquals(10, population.size());
		GraphIndividual other = new GraphIndividual(copy.clone(), new boolean[6][6]);
		while (!population.Add(other)) other.Mutation();
		assertEquals(11, population.size());
	}
}
