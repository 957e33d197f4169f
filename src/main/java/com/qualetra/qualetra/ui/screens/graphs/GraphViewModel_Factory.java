/*
 * Creates GraphViewModel instances, which take no dependencies, so one shared factory serves every
 * request and each get() returns a new view model.
 */
package com.qualetra.qualetra.ui.screens.graphs;

import dagger.internal.Factory;

public final class GraphViewModel_Factory implements Factory<GraphViewModel> {
  @Override
  public GraphViewModel get() {
    return newInstance();
  }

  public static GraphViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GraphViewModel newInstance() {
    return new GraphViewModel();
  }

  private static final class InstanceHolder {
    private static final GraphViewModel_Factory INSTANCE = new GraphViewModel_Factory();
  }
}
