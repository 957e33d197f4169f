/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.qualetra.qualetra;

public final class SeizureApplication_ComponentTreeDeps {
}
