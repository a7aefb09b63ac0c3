/*
 * Declares a data collector class that has only an empty no-argument constructor and holds no
 * state.
 */
package org.jalretra.artificialmarket.presentation;

/**
 * <pre>
 * ArtificialMarketにおけるデータコレクターのクラスです。
 * </pre>
 */
public class ArtificialMarketDataCollector {

	public ArtificialMarketDataCollector() {
	}

}
