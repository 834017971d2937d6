package ui2;

import com.sysalin.tv.domain.model.Addon;
import com.sysalin.tv.domain.model.PluginRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RepoUrlCollector implements FlowCollector {
   // Selects which state field the collected value updates.
   public final int variant;
   public final SysalinTrViewModel viewModel;

   public RepoUrlCollector(SysalinTrViewModel viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch (this.variant) {
         case 0: {
            List addons = (List)value;
            MutableStateFlow stateFlow = this.viewModel.uiState;

            Object current;
            SysalinTrUiState updated;
            do {
               current = stateFlow.getValue();
               SysalinTrUiState state = (SysalinTrUiState)current;
               ArrayList urls = new ArrayList(addons.size());
               Iterator iterator = addons.iterator();

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  String baseUrl = ((Addon)item).getBaseUrl();
                  char[] trimChars = new char[0];
                  String trimmed = StringsKt.trimEnd(baseUrl, trimChars);
                  urls.add(trimmed);
               }

               Set urlSet = CollectionsKt.toSet(urls);
               updated = state.copy(state.isLoading(), state.getRepositories(), state.getError(), state.getNotification(), state.getNotificationIsError(), state.getInstallingId(),
                     urlSet, state.getInstalledCollectionIds(), state.getInstalledPluginUrls(), state.getPluginProviders(), state.getLoadingPluginProviders(), state.getCatalogContents(), state.getCollectionContents(), state.getLoadingCatalogContents(), state.getLoadingCollectionContents());
            } while(!stateFlow.compareAndSet(current, updated));

            return Unit.INSTANCE;
         }
         case 1: {
            Set urlSet = (Set)value;
            MutableStateFlow stateFlow = this.viewModel.uiState;

            Object current;
            SysalinTrUiState updated;
            do {
               current = stateFlow.getValue();
               SysalinTrUiState state = (SysalinTrUiState)current;
               updated = state.copy(state.isLoading(), state.getRepositories(), state.getError(), state.getNotification(), state.getNotificationIsError(), state.getInstallingId(),
                     state.getInstalledManifestUrls(), urlSet, state.getInstalledPluginUrls(), state.getPluginProviders(), state.getLoadingPluginProviders(), state.getCatalogContents(), state.getCollectionContents(), state.getLoadingCatalogContents(), state.getLoadingCollectionContents());
            } while(!stateFlow.compareAndSet(current, updated));

            return Unit.INSTANCE;
         }
         default: {
            List repositories = (List)value;
            MutableStateFlow stateFlow = this.viewModel.uiState;

            Object current;
            SysalinTrUiState updated;
            do {
               current = stateFlow.getValue();
               SysalinTrUiState state = (SysalinTrUiState)current;
               LinkedHashSet urlSet = new LinkedHashSet();
               Iterator iterator = repositories.iterator();

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  String url = ((PluginRepository)item).getUrl();
                  char[] trimChars = new char[0];
                  String trimmed = StringsKt.trimEnd(url, trimChars);
                  urlSet.add(trimmed);
               }

               updated = state.copy(state.isLoading(), state.getRepositories(), state.getError(), state.getNotification(), state.getNotificationIsError(), state.getInstallingId(),
                     state.getInstalledManifestUrls(), state.getInstalledCollectionIds(), urlSet, state.getPluginProviders(), state.getLoadingPluginProviders(), state.getCatalogContents(), state.getCollectionContents(), state.getLoadingCatalogContents(), state.getLoadingCollectionContents());
            } while(!stateFlow.compareAndSet(current, updated));

            return Unit.INSTANCE;
         }
      }
   }
}
