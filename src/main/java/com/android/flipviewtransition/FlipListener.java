/*
 * Callback interface with four hooks: a start and a completion for each half of the flip.
 */
package com.android.flipviewtransition;

/**
 * Told about the two halves of a flip made by AnimationFactory.flipTransition: the shown view
 * turning away (out) and the next view turning in.
 */
public interface FlipListener {
	void flipOutStart();

	void flipOutComplete();

	void flipInStart();

	void flipInComplete();
}
