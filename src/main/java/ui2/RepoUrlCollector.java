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
   public final RepositoryViewModel viewModel;

   public RepoUrlCollector(RepositoryViewModel viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch (this.variant) {
         case 0: {
            List addons = (List)value;
            MutableStateFlow stateFlow = this.viewModel.mutableState;

            Object current;
            RepositoryUiState updated;
            do {
               current = stateFlow.getValue();
               RepositoryUiState state = (RepositoryUiState)current;
               ArrayList urls = new ArrayList(CollectionsKt.k(addons));
               Iterator iterator = addons.iterator();

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  String baseUrl = ((Addon)item).getBaseUrl();
                  char[] trimChars = new char[0];
                  String trimmed = StringsKt.trimEnd(baseUrl, trimChars);
                  urls.add(trimmed);
               }

               Set urlSet = CollectionsKt.toSet(urls);
               updated = RepositoryUiState.copy$default(state, false, null, null, null, false, null, urlSet, null, null, null, null, null, null, null, null, 32703);
            } while(!stateFlow.compareAndSet(current, updated));

            return Unit.INSTANCE;
         }
         case 1: {
            Set urlSet = (Set)value;
            MutableStateFlow stateFlow = this.viewModel.mutableState;

            Object current;
            RepositoryUiState updated;
            do {
               current = stateFlow.getValue();
               RepositoryUiState state = (RepositoryUiState)current;
               updated = RepositoryUiState.copy$default(state, false, null, null, null, false, null, null, urlSet, null, null, null, null, null, null, null, 32639);
            } while(!stateFlow.compareAndSet(current, updated));

            return Unit.INSTANCE;
         }
         default: {
            List repositories = (List)value;
            MutableStateFlow stateFlow = this.viewModel.mutableState;

            Object current;
            RepositoryUiState updated;
            do {
               current = stateFlow.getValue();
               RepositoryUiState state = (RepositoryUiState)current;
               LinkedHashSet urlSet = new LinkedHashSet();
               Iterator iterator = repositories.iterator();

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  String url = ((PluginRepository)item).getUrl();
                  char[] trimChars = new char[0];
                  String trimmed = StringsKt.trimEnd(url, trimChars);
                  urlSet.add(trimmed);
               }

               updated = RepositoryUiState.copy$default(state, false, null, null, null, false, null, null, null, urlSet, null, null, null, null, null, null, 32511);
            } while(!stateFlow.compareAndSet(current, updated));

            return Unit.INSTANCE;
         }
      }
   }
}
