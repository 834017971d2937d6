/*
 * Chooses by kind one of ten ways to collect. Kinds 0 to 8 forward a single source flow to the
 * downstream collector through an adapter that also carries the argument; any other kind combines
 * an array of flows. Source and argument are stored as Object and cast only inside collect, so a
 * kind that does not match the stored types fails with ClassCastException when collection starts,
 * not at construction. Every branch returns the suspension marker unchanged when upstream
 * suspends, and Unit otherwise.
 */
package com.sysalin.tv.data.local;

import app.addons.ui.CatalogOrderViewModel;
import app.home.DistinctSourceFlow;
import app.library.ui.FlowArrayFactory;
import app.mediaserver.ServerCatalog;
import app.ui.CatalogFlowLambda;
import app.ui.FlowCollector2;
import app.ui.KeyedCollectorAdapter;

import com.sysalin.tv.domain.model.UserProfile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombiningFlow implements Flow {
  /**
   * The type depends on kind: a repository, store or preferences object for most kinds, a String
   * for kind 5, a UserProfile for kind 8, and a CatalogOrderViewModel for the combining branch.
   */
  public final Object argument;
  /**
   * This is a Flow for most kinds, a DistinctSourceFlow for kind 5, a BranchFlow for kind 8, and a
   * Flow array for any kind outside 0 to 8.
   */
  public final Object source;
  public final int kind;

  public CombiningFlow(Object source, Object argument, int kind) {
    this.kind = kind;
    this.source = source;
    this.argument = argument;
  }

  @Override
  public Object collect(FlowCollector flowCollector, Continuation continuation) {
    switch (kind) {
      case 0:
        // Kinds 0 to 4 and 6 to 8 all use FlowCollector2. Its last constructor argument is 3
        // through 7 for kinds 0 to 4, then 8, 9 and 11 for kinds 6, 7 and 8.
        Object ambientResult = ((Flow)this.source).collect(new FlowCollector2(flowCollector, (AmbientSettingsRepository)argument, 3), continuation);
        if (ambientResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return ambientResult;
        } else {
          return Unit.INSTANCE;
        }
      case 1:
        Object collectionsResult = ((Flow)this.source).collect(new FlowCollector2(flowCollector, (CollectionsDataStore)argument, 4), continuation);
        if (collectionsResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return collectionsResult;
        } else {
          return Unit.INSTANCE;
        }
      case 2:
        Object layoutDataResult = ((Flow)this.source).collect(new FlowCollector2(flowCollector, (LayoutPreferenceDataStore)argument, 5), continuation);
        if (layoutDataResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return layoutDataResult;
        } else {
          return Unit.INSTANCE;
        }
      case 3:
        Object pagerResult = ((Flow)this.source).collect(new FlowCollector2(flowCollector, (CatalogPager)argument, 6), continuation);
        if (pagerResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return pagerResult;
        } else {
          return Unit.INSTANCE;
        }
      case 4:
        Object subtitleResult = ((Flow)this.source).collect(new FlowCollector2(flowCollector, (SubtitlePreferences)argument, 7), continuation);
        if (subtitleResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return subtitleResult;
        } else {
          return Unit.INSTANCE;
        }
      case 5:
        // Only kind 5 uses KeyedCollectorAdapter, with the argument cast to String and tag 1.
        Object distinctResult = ((DistinctSourceFlow) this.source).collect(new KeyedCollectorAdapter(flowCollector, (String)this.argument, 1), continuation);
        if (distinctResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return distinctResult;
        } else {
          return Unit.INSTANCE;
        }
      case 6:
        Object layoutResult = ((Flow)this.source).collect(new FlowCollector2(flowCollector, (LayoutPreferences)argument, 8), continuation);
        if (layoutResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return layoutResult;
        } else {
          return Unit.INSTANCE;
        }
      case 7:
        Object serverResult = ((Flow)this.source).collect(new FlowCollector2(flowCollector, (ServerCatalog)this.argument, 9), continuation);
        if (serverResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return serverResult;
        } else {
          return Unit.INSTANCE;
        }
      case 8:
        Object profileResult = ((BranchFlow)source).collect(new FlowCollector2(flowCollector, (UserProfile)this.argument, 11), continuation);
        if (profileResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return profileResult;
        } else {
          return Unit.INSTANCE;
        }
      default:
        // The same array is both the set of flows to combine and the input to FlowArrayFactory,
        // which combineInternal takes as its array factory. CatalogFlowLambda, built with the view
        // model, is passed as the transform for the combined values.
        Object combinedResult = CombineKt.combineInternal(flowCollector, (Flow[]) this.source, new FlowArrayFactory((Flow[]) this.source, 2), new CatalogFlowLambda(8, (CatalogOrderViewModel)this.argument, null), continuation);
        if (combinedResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          // Unlike the other branches, this one leaves the switch when not suspended and reaches
          // the shared Unit return below.
          return combinedResult;
        }
    }

    return Unit.INSTANCE;
  }
}
