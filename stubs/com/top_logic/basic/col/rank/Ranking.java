/*
 * Stand-in for the framework's ranking: candidates ordered by their distance from a wanted object.
 * It leaves out limits and thresholds.
 */
package com.top_logic.basic.col.rank;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders candidates by a {@link Distance}.
 */
public class Ranking {

	/**
	 * A candidate with its distance.
	 */
	public static class Rank {

		private final Object _basedObject;

		private final double _ranking;

		Rank(Object basedObject, double ranking) {
			_basedObject = basedObject;
			_ranking = ranking;
		}

		/**
		 * The candidate.
		 */
		public Object getBasedObject() {
			return _basedObject;
		}

		/**
		 * The candidate's distance.
		 */
		public double getRanking() {
			return _ranking;
		}
	}

	/**
	 * The {@link Rank}s of all candidates, nearest first; candidates at the same distance keep
	 * their order.
	 */
	public static List ranking(Object wanted, List candidates, Distance distance) {
		List<Rank> result = new ArrayList<>();
		for (Object candidate : candidates) {
			result.add(new Rank(candidate, distance.distance(wanted, candidate)));
		}
		result.sort(Comparator.comparingDouble(Rank::getRanking));
		return result;
	}
}
