/*
 * Declares the Hilt component tree for the app as nested Dagger components and the modules that
 * link them. SingletonC is the root and installs the app's DatabaseModule and NetworkModule. From
 * it come ActivityRetainedC and ServiceC; ActivityRetainedC creates ActivityC and ViewModelC,
 * ActivityC creates FragmentC and ViewC, and FragmentC creates ViewWithFragmentC. A parent reaches
 * a child only through a builder module in the parent's module list, which names the child as a
 * subcomponent and binds its Builder to the matching Hilt builder interface. Each component
 * carries a scope annotation, which limits the scoped bindings it may hold.
 */
package com.lanvivex.app;

import com.lanvivex.app.di.DatabaseModule;
import com.lanvivex.app.di.NetworkModule;
import com.lanvivex.app.ui.capture.CameraViewModel_HiltModules;
import com.lanvivex.app.ui.confirm.ConfirmReadingViewModel_HiltModules;
import com.lanvivex.app.ui.customer.CustomerDetailViewModel_HiltModules;
import com.lanvivex.app.ui.customer.CustomerListViewModel_HiltModules;
import com.lanvivex.app.ui.home.HomeViewModel_HiltModules;
import com.lanvivex.app.ui.login.LoginViewModel_HiltModules;
import com.lanvivex.app.ui.manual.ManualReadingViewModel_HiltModules;
import com.lanvivex.app.ui.more.MoreViewModel_HiltModules;
import com.lanvivex.app.ui.pending.PendingReadingsViewModel_HiltModules;
import com.lanvivex.app.ui.result.ConsumptionResultViewModel_HiltModules;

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
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class LanvivexApp_HiltComponents {
  /**
   * Private constructor, because the class only groups nested types and is never instantiated.
   */
  private LanvivexApp_HiltComponents() {
  }

  /**
   * Makes ViewWithFragmentC a child of the component installing this module (FragmentC) and lets
   * that parent obtain its Builder as a ViewWithFragmentComponentBuilder.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Binds creates no instance of its own; a request for the Hilt builder interface is served by
     * the subcomponent's Builder, which Dagger implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, making FragmentC its child and exposing FragmentC.Builder as a
   * FragmentComponentBuilder.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed by ActivityC, so plain views and fragments both hang directly off the activity
   * component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so a ViewModelC is built from the retained component rather
   * than from ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, making each ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC; it is the root's sole route to ActivityRetainedC and everything
   * beneath it.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, so services get their component straight from the root, outside the
   * activity branch.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Leaf under FragmentC that adds no modules, so apart from what its builder supplies it uses
   * bindings inherited from FragmentC and above.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installs the ViewWithFragmentC builder module, and through the entry point interfaces it
   * extends, Hilt managers fetch that builder and the fragment's default view model factories.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules; a view attached directly to an activity gets its bindings
   * from ActivityC and its ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds one BindsModule per view model plus the Hilt view model factory module;
   * HiltViewModelFactory reads the view model providers through the entry point this component
   * implements.
   */
  @Subcomponent(
      modules = {
          CameraViewModel_HiltModules.BindsModule.class,
          ConfirmReadingViewModel_HiltModules.BindsModule.class,
          ConsumptionResultViewModel_HiltModules.BindsModule.class,
          CustomerDetailViewModel_HiltModules.BindsModule.class,
          CustomerListViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ManualReadingViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          PendingReadingsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs activity bindings, the default view model factory module and the builder modules for
   * FragmentC and ViewC; it also implements MainActivity_GeneratedInjector, which is how a
   * MainActivity receives its injected fields.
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
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives activity recreation under its retained scope; it installs each view model's
   * KeyModule, the lifecycle and SavedStateHandle modules, and the builder modules for ActivityC
   * and ViewModelC. Every view model listed here by KeyModule also appears in ViewModelC by
   * BindsModule, so adding one means editing both lists.
   */
  @Subcomponent(
      modules = {
          CameraViewModel_HiltModules.KeyModule.class,
          ConfirmReadingViewModel_HiltModules.KeyModule.class,
          ConsumptionResultViewModel_HiltModules.KeyModule.class,
          CustomerDetailViewModel_HiltModules.KeyModule.class,
          CustomerListViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ManualReadingViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          PendingReadingsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC with no modules; service-scoped bindings get one instance per ServiceC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, which implements LanvivexApp_GeneratedInjector so the application object is
   * injected, while its entry points let Hilt reach the ActivityRetainedC and ServiceC builders.
   * Both Singleton annotations are present, so bindings scoped with either one belong here and get
   * one instance per SingletonC.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements LanvivexApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
