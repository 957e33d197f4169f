/*
 * Wraps any composable content so that it animates in once, when it is first composed. The
 * transition state is remembered, so later recompositions keep the content visible instead of
 * playing the entrance again.
 */
package com.qualetra.qualetra.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun EnterAnimation(
	content : @Composable () -> Unit
) {
	// Starts hidden and targets visible so the enter transition runs on first composition
	val visibleState = remember {
		MutableTransitionState(false).apply {
			targetState = true
		}
	}

	// The entrance combines a slide down from 40 pixels above, a height expansion anchored at the
	// top and a fade in from 30% opacity. The exit uses the default slide, shrink and fade.
	AnimatedVisibility(
		visibleState = visibleState,
		modifier = Modifier,
		enter = slideInVertically(
			initialOffsetY = { pixel -> -40 }
		) +
		        expandVertically(
			        expandFrom =
				        Alignment.Top
		        ) +
		        fadeIn(initialAlpha = 0.3f),
		exit = slideOutVertically() +
		        shrinkVertically() +
		        fadeOut(),
		content = {
			content()
		}
	)
}
