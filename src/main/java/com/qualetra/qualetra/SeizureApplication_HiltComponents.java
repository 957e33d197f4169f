/*
 * Declares the Dagger component tree for the app: a singleton root component holds the app-wide
 * modules (network, database, repositories, use cases, auth interceptor), and subcomponents below
 * it cover the retained-activity, view-model, activity, fragment, view and service lifetimes. Each
 * *CBuilderModule installs one subcomponent under the component that lists it and binds its
 * Builder to the matching Hilt builder interface. Hilt's component managers then fetch those
 * builders through the entry-point interfaces each parent implements. The tree runs SingletonC to
 * ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to
 * FragmentC and ViewC, and FragmentC to ViewWithFragmentC; a child sees its ancestors' bindings
 * but not its siblings'.
 */
package com.qualetra.qualetra;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import com.qualetra.qualetra.di.RoomModule;
import com.qualetra.qualetra.di.module.NetworkModule;
import com.qualetra.qualetra.di.module.OtherModule;
import com.qualetra.qualetra.di.module.RepositoryModule;
import com.qualetra.qualetra.di.module.UseCaseModule;
import com.qualetra.qualetra.di.module.ViewModelModule;
import com.qualetra.qualetra.di.module.dbmodule.DBRepositoryModule;
import com.qualetra.qualetra.di.module.util.AuthInterceptorModule;
import com.qualetra.qualetra.ui.DashboardActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.BaseActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.DefaultRescueMedsActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.DeleteEventsActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.EventDetailsActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.LoginActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.SetVNSTimeAlertActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.SettingActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.SyncTransparentActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.activity.VideoActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.events.view_model.AddEditEventViewModel_HiltModules;
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel_HiltModules;
import com.qualetra.qualetra.ui.screens.graphs.GraphViewModel_HiltModules;
import com.qualetra.qualetra.ui.screens.login.LoginViewModel_HiltModules;
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel_HiltModules;
import com.qualetra.qualetra.ui.screens.more.rescue_meds.AddRescueMedsActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.more.rescue_meds.DeleteRescueMedsActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.more.rescue_meds.EditRescueMedsActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel_HiltModules;
import com.qualetra.qualetra.ui.screens.more.vns_swipes.AddEditVnsSwipe_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.more.vns_swipes.DeleteVnsSwipesActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel_HiltModules;
import com.qualetra.qualetra.ui.screens.quick_capture.QuickCaptureActivity_GeneratedInjector;
import com.qualetra.qualetra.ui.screens.sync.SyncViewModel_HiltModules;
import com.qualetra.qualetra.viewmodel.DashboardViewModel_HiltModules;
import com.qualetra.qualetra.viewmodel.EventDetailsViewModel_HiltModules;
import com.qualetra.qualetra.viewmodel.VideoViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Pure holder for the nested modules and components; it carries no state and no behaviour of its
 * own.
 */
public final class SeizureApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; Dagger only reads the nested types.
   */
  private SeizureApplication_HiltComponents() {
  }

  /**
   * Listed in SingletonC's modules, which makes ActivityRetainedC a direct child of the singleton
   * root.
   */
  @dagger.Module(
      subcomponents = SeizureApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        SeizureApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Also installed in SingletonC, so a service's component hangs directly off the root and never
   * sees activity or view-model bindings.
   */
  @dagger.Module(
      subcomponents = SeizureApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Lets ServiceComponentManager obtain a builder through SingletonC's
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(SeizureApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every view model's component is a child of the retained
   * component and outlives individual activity instances with it.
   */
  @dagger.Module(
      subcomponents = SeizureApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory asks for this builder interface when it creates a view model, building
     * one ViewModelC per view model.
     */
    @Binds
    ViewModelComponentBuilder bind(SeizureApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC next to ViewModelCBuilderModule, which is why ActivityC and
   * ViewModelC are siblings rather than parent and child.
   */
  @dagger.Module(
      subcomponents = SeizureApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Reached through ActivityRetainedC's ActivityComponentBuilderEntryPoint when an activity is
     * injected.
     */
    @Binds
    ActivityComponentBuilder bind(SeizureApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components can use activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = SeizureApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager obtains this through ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(SeizureApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, covering views attached straight to an activity, with no fragment
   * in between.
   */
  @dagger.Module(
      subcomponents = SeizureApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(SeizureApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a view inside a fragment gets a component that can see fragment
   * bindings as well as activity ones.
   */
  @dagger.Module(
      subcomponents = SeizureApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Found through FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(SeizureApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Adds nothing to Hilt's builder interface, which supplies the service instance before build.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each KeyModule here adds one view model's key to the set Hilt checks to decide whether a view
   * model is managed by it, while the matching BindsModule sits in ViewModelC; a view model needs
   * both entries to be created through Hilt. The lifecycle and saved-state wrapper modules supply
   * the retained-lifecycle and saved-state support used by view models below.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AddEditEventViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          EventDetailsViewModel_HiltModules.KeyModule.class,
          EventsViewModel_HiltModules.KeyModule.class,
          GraphViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          RescueMedsViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          SyncViewModel_HiltModules.KeyModule.class,
          VideoViewModel_HiltModules.KeyModule.class,
          VnsSwipesViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Builds one retained component per activity lifecycle owner, requested from SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A fresh instance is built for each view model. ActivityC is a sibling under ActivityRetainedC,
   * not a parent, so view models cannot see bindings from ActivityC modules.
   * Anything a view model injects must come from here, ActivityRetainedC or SingletonC.
   */
  @Subcomponent(
      modules = {
          AddEditEventViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          EventDetailsViewModel_HiltModules.BindsModule.class,
          EventsViewModel_HiltModules.BindsModule.class,
          GraphViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          RescueMedsViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          SyncViewModel_HiltModules.BindsModule.class,
          VideoViewModel_HiltModules.BindsModule.class,
          ViewModelModule.class,
          VnsSwipesViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // The inherited builder methods take per-view-model inputs, such as its SavedStateHandle,
    // before build, so those values are injectable only inside this component and not in
    // ActivityC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One instance per activity. Each *_GeneratedInjector interface adds an inject method for one
   * activity, so an activity left off this list gets no member injection.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements DashboardActivity_GeneratedInjector, BaseActivity_GeneratedInjector, DefaultRescueMedsActivity_GeneratedInjector, DeleteEventsActivity_GeneratedInjector, EventDetailsActivity_GeneratedInjector, LoginActivity_GeneratedInjector, SetVNSTimeAlertActivity_GeneratedInjector, SettingActivity_GeneratedInjector, SyncTransparentActivity_GeneratedInjector, VideoActivity_GeneratedInjector, AddUpdateEventActivity_GeneratedInjector, AddRescueMedsActivity_GeneratedInjector, DeleteRescueMedsActivity_GeneratedInjector, EditRescueMedsActivity_GeneratedInjector, AddEditVnsSwipe_GeneratedInjector, DeleteVnsSwipesActivity_GeneratedInjector, QuickCaptureActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Hilt's builder interface takes the Activity instance, which then becomes injectable for
    // everything in this component and below.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The FragmentEntryPoint lets fragments obtain the default view model factories, and the
   * view-with-fragment builder entry point serves views nested in a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Hilt's builder interface takes the Fragment instance before build.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Hilt's builder interface takes the View instance before build.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC, unlike ViewC, which is a child of ActivityC; otherwise declared the same
   * way, with no modules.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Built per view through the entry point that FragmentC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          AuthInterceptorModule.class,
          DBRepositoryModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          OtherModule.class,
          RepositoryModule.class,
          RoomModule.class,
          UseCaseModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements SeizureApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
