/*
 * Declares an empty class that dependency injection supplies as one shared instance.
 */
package com.qualetra.qualetra.util

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkUtility @Inject
constructor()
